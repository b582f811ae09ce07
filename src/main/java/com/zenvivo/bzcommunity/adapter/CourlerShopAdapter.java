/*
 * Lists shops in a RecyclerView, showing each shop's name, addresses and straight-line distance
 * from the user's stored position. Clicks are wired once per created holder. Each click looks up
 * the row's current position and passes that row's bean to the listener given in the constructor.
 * updateData swaps in a new list, clears the flags and rebinds every row.
 */
package com.zenvivo.bzcommunity.adapter;

import android.content.Context;
import android.location.Location;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.activity.CourierShopActivity;
import com.zenvivo.bzcommunity.bean.CoulerShopBean;
import com.zenvivo.bzcommunity.util.SpUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;

public class CourlerShopAdapter extends RecyclerView.Adapter<CourlerShopAdapter.ViewHolder> {
    private final SparseBooleanArray checkedFlag = new SparseBooleanArray();
    private List<CoulerShopBean> coulerShopBean;
    private OnDataReturnListener listener;
    private Context mContext;

    public CourlerShopAdapter(List<CoulerShopBean> coulerShopBean, OnDataReturnListener listener) {
        this.coulerShopBean = coulerShopBean;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CourlerShopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sourler_shop_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.courlerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so the bean matches the row
                // even after updates have moved it. A checked exception thrown by the listener is
                // rethrown as a RuntimeException.
                int position = holder.getAbsoluteAdapterPosition();
                CoulerShopBean bean = coulerShopBean.get(position);
                if (listener != null) {
                    try {
                        listener.onDataReturn(bean);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        return holder;


    }

    @Override
    public void onBindViewHolder(@NonNull CourlerShopAdapter.ViewHolder holder, int position) {
        CoulerShopBean shopBean = coulerShopBean.get(position);
        holder.cityName.setText(shopBean.getName());
        holder.shopAddrss.setText(shopBean.getMap_address());
        holder.addressDetails.setText(shopBean.getDetailed());
        holder.distance.setText(getUserDistance(shopBean.getXx(), shopBean.getYy()));//距离

    }

    /**
     * xx is latitude and yy is longitude, for both the shop and the stored user position.
     */
    private String getUserDistance(double xx, double yy) {
        Location locationA = new Location("point A");
        locationA.setLatitude(xx);
        locationA.setLongitude(yy);

        Location locationB = new Location("point B");
        // The user's position comes from the stored strings "xx" and "yy". If either is missing,
        // the "" default makes Double.valueOf throw NumberFormatException while the row is bound.
        Double longitudeB = Double.valueOf(SpUtil.get("yy", ""));
        double latitudeB = Double.valueOf(SpUtil.get("xx", ""));
        locationB.setLatitude(latitudeB);
        locationB.setLongitude(longitudeB);
        // distanceTo gives metres as a float, cut here to whole metres. For example, 1234 m
        // becomes 1.234 and prints as "1.23km", while 850 m stays "850m". The "#.##" pattern drops
        // trailing zeros, so 2000 m prints as "2km".
        int distance = (int) locationA.distanceTo(locationB);
        if (distance >= 1000) {
            double v = distance / 1000.0;
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(v) + "km";
        } else {
            return distance + "m";
        }


    }

    @Override
    public int getItemCount() {
        return coulerShopBean.size();
    }

    /**
     * Replaces the list reference instead of copying into it, so later changes to the caller's
     * list show up here. notifyDataSetChanged then rebinds every row.
     */
    public void updateData(CourierShopActivity context, List<CoulerShopBean> couShopBeans) {
        mContext = context;
        coulerShopBean = couShopBeans;
        checkedFlag.clear();
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View courlerView;
        TextView cityName, shopAddrss, distance, addressDetails;
        RelativeLayout addressLayout;

        public ViewHolder(View view) {
            super(view);
            courlerView = view;
            cityName = view.findViewById(R.id.city_name);
            shopAddrss = view.findViewById(R.id.shop_addrss);
            distance = view.findViewById(R.id.distance);
            addressDetails = view.findViewById(R.id.address_details);
            addressLayout = view.findViewById(R.id.address_layout);
        }
    }


    public interface OnDataReturnListener {
        void onDataReturn(CoulerShopBean item) throws JSONException, UnsupportedEncodingException;
    }
}
