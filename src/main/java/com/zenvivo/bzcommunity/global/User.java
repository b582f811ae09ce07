/*
 * Plain holder for a user's account, profile, shop and invitation data, which BZApplication keeps
 * through setUser and getUser_2. Every field is public and uninitialised, so Strings start as null
 * and financial as 0. There are getters for every field except dengji, no setters, and toString
 * prints all of them.
 */
package com.zenvivo.bzcommunity.global;

public class User {

    public String email;
    /**
     * toString prints this value along with the rest, so any log of a User contains it.
     */
    public String token;
    public String flag;
    public String pic;
    public String census_address;
    public String alias;
    public String sex;
    public String market;
    public String address;
    public String age;
    public String shops_id;
    public String shops_flag;
    public String shops_title;
    public String corporate;
    public String shops_pic;
    public String shop_name;
    public String shop_mobile;
    public String shop_email;
    /**
     * The only int field: it defaults to 0 rather than null, so an unset value looks the same as a
     * real 0.
     */
    public int financial;
    public String business_license;
    public String identity_z;
    public String identity_f;
    /**
     * xx and yy are held as strings; nothing in this class parses them as numbers.
     */
    public String yy;
    public String xx;
    public String id;
    public String mobile;
    public String nickname;
    /**
     * No getter exists for this field, so code reads it directly or through toString.
     */
    public String dengji;

    public String getMyinvitation() {
        return myinvitation;
    }

    public String getIs_mall() {
        return is_mall;
    }

    public String getInvitation() {
        return invitation;
    }

    /**
     * Declared among the getters but used like the other public fields; each of these three has a
     * getter above.
     */
    public String is_mall;
    public String myinvitation;
    public String invitation;
    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getFlag() {
        return flag;
    }

    public String getPic() {
        return pic;
    }

    public String getCensus_address() {
        return census_address;
    }

    public String getAlias() {
        return alias;
    }

    public String getSex() {
        return sex;
    }

    public String getMarket() {
        return market;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getShops_id() {
        return shops_id;
    }

    public String getShops_flag() {
        return shops_flag;
    }

    public String getShops_title() {
        return shops_title;
    }

    public String getCorporate() {
        return corporate;
    }

    public String getShops_pic() {
        return shops_pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_mobile() {
        return shop_mobile;
    }

    public String getShop_email() {
        return shop_email;
    }

    public int getFinancial() {
        return financial;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getIdentity_z() {
        return identity_z;
    }

    public String getIdentity_f() {
        return identity_f;
    }

    public String getYy() {
        return yy;
    }

    public String getXx() {
        return xx;
    }


    /**
     * Strings are printed in quotes and financial is not, and a null field prints as null inside
     * quotes. With only id set to "7", the output begins User{id='7', mobile='null', and later
     * shows financial=0.
     */
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", flag='" + flag + '\'' +
                ", pic='" + pic + '\'' +
                ", census_address='" + census_address + '\'' +
                ", alias='" + alias + '\'' +
                ", sex='" + sex + '\'' +
                ", market='" + market + '\'' +
                ", address='" + address + '\'' +
                ", age='" + age + '\'' +
                ", shops_id='" + shops_id + '\'' +
                ", shops_flag='" + shops_flag + '\'' +
                ", shops_title='" + shops_title + '\'' +
                ", corporate='" + corporate + '\'' +
                ", shops_pic='" + shops_pic + '\'' +
                ", shop_name='" + shop_name + '\'' +
                ", shop_mobile='" + shop_mobile + '\'' +
                ", shop_email='" + shop_email + '\'' +
                ", financial=" + financial +
                ", business_license='" + business_license + '\'' +
                ", identity_z='" + identity_z + '\'' +
                ", identity_f='" + identity_f + '\'' +
                ", yy='" + yy + '\'' +
                ", xx='" + xx + '\'' +
                ", is_mall='" + is_mall + '\'' +
                ", myinvitation='" + myinvitation + '\'' +
                ", invitation='" + invitation + '\'' +
                ", dengji='" + dengji + '\'' +
                '}';
    }
}
