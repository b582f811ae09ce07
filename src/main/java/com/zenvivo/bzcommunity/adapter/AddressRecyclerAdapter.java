/*
 * Shows a list of addresses followed by one footer row, created hidden, that sits at the last
 * adapter position. Each address row shows name, phone, and the address split into an area part
 * and a detail part. Tapping the default checkbox or the edit icon posts a message to the supplied
 * Handler, while a tap on a row or the footer goes to the single item-click listener. A
 * per-position map records which radio buttons the user has selected, and updateData clears it
 * along with replacing the list.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.bean.AddressBean;
import com.zenvivo.bzcommunity.util.LogUtil;

import java.util.List;

public class AddressRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Backs every row but the last; getItemCount adds one for the footer, so position i maps
     * straight to mAddressList.get(i).
     */
    private List<AddressBean.Diqu> mAddressList;
    private static Context mContext;

    /**
     * Gets what 30 with the address id to make that address the default, and what 10 with the row
     * position to edit it.
     */
    private Handler handler;

    // Checked state of each item's radio button, kept so it survives notifyDataSetChanged()
    private final SparseBooleanArray checkedFlag = new SparseBooleanArray();

    /**
     * Returns the live map, not a copy, so callers see selections as they change; keys are adapter
     * positions, and a position never tapped reads false.
     */
    public SparseBooleanArray getCheckedFlag() {
        return checkedFlag;
    }

    public List<AddressBean.Diqu> getAddressList() {
        return mAddressList;
    }

    public AddressRecyclerAdapter(Context context, List<AddressBean.Diqu> addressList,
                                  Handler handler) {
        mContext = context;
        mAddressList = addressList;

        this.handler = handler;
    }

    /**
     * The checked map is cleared because its keys are positions in the old list and would
     * otherwise mark the wrong rows in the new one.
     */
    public void updateData(Context context, List<AddressBean.Diqu> addressList,
                           Handler handler) {
        mContext = context;
        mAddressList = addressList;

        this.handler = handler;

        checkedFlag.clear();
        notifyDataSetChanged();
    }


    /**
     * With an empty list, getItemCount is 1 and position 0 is the footer, so no address row is
     * built.
     */
    @Override
    public int getItemViewType(int position) {
        // the last position is the footer
        return position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item_view, parent, false);
            holder = new ItemHolder(view);
            view.setOnClickListener(this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_item_footer, parent, false);
            // Nothing in this adapter makes the footer visible; it still gets the adapter's click
            // listener.
            view.setVisibility(View.GONE);
            holder = new FooterHolder(view);
            view.setOnClickListener(this);
        }
        return holder;
    }

    private String strAddress;
    private String strAddressDetailed;

    /**
     * Splits the address at the given position into the area part and the detailed part.
     *
     * @param position
     */
    public void getAddressText(int position) {

        // Splits once at the first run of whitespace: "A B  C" gives area "A" and detail "B  C".
        // With no whitespace the detail is empty, and a leading space gives an empty area. The
        // address must not be null.
        String[] split = mAddressList.get(position).address.split("\\s+", 2);
        Log.e("TAG", "getAddressText: 地址列表" + split.length);
        strAddress = split[0];
        if (split.length > 1) {
            strAddressDetailed = split[1];
        } else {
            strAddressDetailed = "";
        }
    }

    public String getCurrentText(int position) {
        return mAddressList.get(position).address;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The footer position is skipped, so its view is never bound.
        if (getItemViewType(i) == 0) {
            ItemHolder itemHolder = (ItemHolder) holder;

            // This fills the shared strAddress/strAddressDetailed fields, so it must run before
            // they are read below.
            getAddressText(i);

            itemHolder.tv_name.setText(mAddressList.get(i).name);
            itemHolder.tv_mobile.setText(mAddressList.get(i).mobile);
            itemHolder.setdjPosition(i);
            itemHolder.tv_address.setText(strAddress);

            itemHolder.tv_address_detailed.setText(strAddressDetailed);

            // The checkbox shows only the stored default flag, and the default row's box is made
            // unclickable so it cannot be unset from here.
            itemHolder.item_shop_cart_btn.setChecked("1".equals(mAddressList.get(i).isdefault));
            itemHolder.setPosition(i);
            // Restores this position's selection, because a recycled holder still shows whatever
            // it last held.
            itemHolder.rb.setChecked(checkedFlag.get(i));
            if ("1".equals(mAddressList.get(i).isdefault)) {
                itemHolder.item_shop_cart_btn.setClickable(false);
            } else {
                itemHolder.item_shop_cart_btn.setClickable(true);
                // The lambda captures i, the position at bind time; the id is read from the list
                // when the box is tapped.
                itemHolder.item_shop_cart_btn.setOnClickListener(v -> {
                    // make this address the default one
                    handler.sendMessage(handler.obtainMessage(30,
                            mAddressList.get(i).id));
                });
            }
            itemHolder.linearbj.setOnClickListener(v -> {
                // edit the address
                handler.sendMessage(handler.obtainMessage(10, i));
            });

            LogUtil.e("onBindViewHolder", i + ":" + checkedFlag.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return mAddressList.size() + 1;
    }

    @Override
    public void onClick(View v) {
        // Taps on a row view or the footer land here; with no listener set the tap does nothing.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView tv_name;
        public final TextView tv_mobile;
        public final TextView tv_address;
        public final ImageView linearbj;
        public final RadioButton rb;
        public final CheckBox item_shop_cart_btn;

        public TextView textmoren;
        public final TextView tv_address_detailed;
        private int djposition;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobile);

            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            rb = (RadioButton) itemView.findViewById(R.id.rb);
            linearbj = (ImageView) itemView.findViewById(R.id.linearbj);
            item_shop_cart_btn = itemView.findViewById(R.id.item_shop_cart_btn);
            tv_address_detailed = itemView.findViewById(R.id.tv_address_detailed);

            // One listener per holder; setPosition updates it on each bind so a recycled holder
            // toggles the right entry.
            myOnclickListener = new MyOnclickListener();
            rb.setOnClickListener(myOnclickListener);
        }

        public void setdjPosition(int position) {
            djposition = position;
        }

        private final MyOnclickListener myOnclickListener;

        public void setPosition(int position) {
            myOnclickListener.setPosition(position);

        }

        // Toggles the checked state of the radio button at mPosition
        private class MyOnclickListener implements View.OnClickListener {
            private int mPosition;

            public void setPosition(int position) {
                mPosition = position;
            }

            @Override
            public void onClick(View v) {
                // A RadioButton checks itself on click but never unchecks itself, so the checked
                // branch must clear the button explicitly, while the other branch only records the
                // state the click already set.
                if (checkedFlag.get(mPosition)) {
                    checkedFlag.put(mPosition, false);
                    rb.setChecked(false);
                } else {
                    checkedFlag.put(mPosition, true);
                }


                for (int i = 0; i < checkedFlag.size(); i++) {
                    LogUtil.e("checkedFlag", checkedFlag.keyAt(i) + ":" + checkedFlag.valueAt(i));
                }

            }
        }
    }


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(AddressRecyclerAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
