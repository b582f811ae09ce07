/*
 * Builds a shop header by inflating view_shopinfo into this RelativeLayout and exposing its image
 * and text views as public fields for callers to fill. It also pushes the name row down by the
 * system status bar height.
 */
package com.zenvivo.bzcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;

public class ShopInfoContainer extends RelativeLayout {
	public ImageView iv_shop;
	public TextView shop_name;
	public ImageView blackviewshop;
	public TextView shop_sum;
	public TextView tv_shop_psf;
	public ImageView dpyhj;
	private RelativeLayout name_container;
	
	public ShopInfoContainer(Context context) {
		// Passes null attributes so both constructors run the same inflation and view lookups.
		this(context, null);
	}

	public ShopInfoContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Using this as the root attaches the inflated children here, so the findViewById calls
		// below can find them.
		this.inflate(context, R.layout.view_shopinfo, this);
		shop_name = (TextView) this.findViewById(R.id.tv_shop_name);
		shop_sum = (TextView) this.findViewById(R.id.tv_shop_gg);
		tv_shop_psf=(TextView) this.findViewById(R.id.tv_shop_psf);
		iv_shop = (ImageView) this.findViewById(R.id.iv_shop);
		blackviewshop = (ImageView) this.findViewById(R.id.blackviewshop);
		dpyhj=(ImageView) this.findViewById(R.id.dpyhj);
		name_container = (RelativeLayout) this.findViewById(R.id.name_container);
		
		// Stays zero if the platform dimension is missing, so the margin is left unchanged.
		int statusBarHeight = 0;
		//获取status_bar_height资源的ID  
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");  
	    if (resourceId > 0) {  
	        //根据资源ID获取响应的尺寸值
	        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);  
	    }
		// The cast requires name_container's parent to be a FrameLayout, or it throws
		// ClassCastException.
		FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) name_container.getLayoutParams();
		// Adds to the margin from the layout rather than replacing it, e.g. 10px plus a 24px
		// status bar gives 34px.
		lp3.topMargin += statusBarHeight;
		// Setting the params again makes the new margin take effect.
		name_container.setLayoutParams(lp3);
		   	
	}


}
