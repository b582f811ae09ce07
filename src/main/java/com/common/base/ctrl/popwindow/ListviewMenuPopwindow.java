/*
 * Shows a full-width popup menu built from a non-empty list of PopMenuInfo entries and reports
 * which entry was tapped. Call the constructor, then onCreate(), before openPopWindow,
 * closePopWindow or setPopView, because those read mPopupWindow, which stays null until onCreate
 * assigns it. setPopView gives each entry a TextView whose id is a fixed base plus its list index.
 * The shared click listener turns that id back into the index, dismisses the popup and passes
 * position and key to the listener set with setOnPopMenuClick.
 */
package com.common.base.ctrl.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.common.base.R;

import java.security.InvalidParameterException;
import java.util.List;

public class ListviewMenuPopwindow {
	private final Context mContext;
	private final List<PopMenuInfo> mPopMenuInfos;
	private PopupWindow mPopupWindow;
	private View mView;
	/**
	 * Item i gets view id 2000 + i, and the click handler subtracts this base again, so the view
	 * with id 2003 maps back to list index 3.
	 */
	private final int Menu_Item_Start_ID = 2000;

	private onPopMenuClick mOnPopMenuClick;
	public ListviewMenuPopwindow(Context context, List<PopMenuInfo> popMenuInfos) {
		this.mContext = context;
		this.mPopMenuInfos = popMenuInfos;
		// The list is kept by reference rather than copied, so this is the only point where
		// emptiness is checked.
		if (mPopMenuInfos == null || mPopMenuInfos.size() == 0) {
			throw new InvalidParameterException("menu infos can't be null!");
		}
	}

	public void onCreate() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.common_menu, null);
		mView.setAlpha(0.78431372549f);

		mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.menu_animation_down_up);

		// Must run after the PopupWindow is built, since setPopView finds the item container
		// through the popup's content view.
		setPopView();
	}

	public void closePopWindow() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	public void openPopWindow(View parent, int gravity, int x, int y){
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void setPopView() {
		LinearLayout contentView = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.ll_menu_container);
		
		// Each entry appends two children to the container: the clickable label, then a 2-pixel
		// grey separator.
		for (int i = 0; i < mPopMenuInfos.size(); i++) {
			TextView tv = new TextView(mContext);
			tv.setId(Menu_Item_Start_ID + i);
			tv.setText(mPopMenuInfos.get(i).getName());
			tv.setTextSize(22);
			tv.setTextColor(0xff84c9ed);
			tv.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams params = new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(12, 10, 12, 10);
			tv.setLayoutParams(params);
			contentView.addView(tv);
			tv.setOnClickListener(new ViewClickListener());

			TextView tv2 = new TextView(mContext);
			tv2.setHeight(2);
			tv2.setBackgroundColor(0xffdfdfdf);
			contentView.addView(tv2);
		}

		// Calling setPopView a second time appends another full set of items to the same
		// container.
		mView.findViewById(R.id.tv_dlg_cancel).setOnClickListener((view) -> {
			closePopWindow();
		});
	}

	private final class ViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
			
			if(mOnPopMenuClick!=null){
				// The popup is already dismissed when this runs, so with no listener set a tap
				// only closes the menu.
				mOnPopMenuClick.onPopMenuItemClick(view, (view.getId() - Menu_Item_Start_ID), mPopMenuInfos.get(view.getId() - Menu_Item_Start_ID).getKey());
			}
		}
	}
	
	public void setOnPopMenuClick(onPopMenuClick onPopMenuClick) {
		this.mOnPopMenuClick = onPopMenuClick;
	}

	public interface onPopMenuClick{
		
		public void onPopMenuItemClick(View v, int position, Object key);
	}
}
