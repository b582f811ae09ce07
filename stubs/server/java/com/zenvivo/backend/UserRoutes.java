// Part of the stand-in for the real backend, which can't be had here: accounts. Server time,
// captcha image, SMS code, registration, password reset, phone change, login, logout, profile and
// account removal. Passwords are kept as the app sends them (MD5 hex of the typed password).
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;

import com.zenvivo.backend.Store.Order;
import com.zenvivo.backend.Store.User;

import java.time.Instant;
import java.util.Map;

/**
 * Maps request paths to handlers that read and change the single store from Backend.store(): users
 * keyed by mobile, captchas keyed by "id|mobile", and SMS codes kept per mobile. A captcha must
 * come first, since sendSms removes it on its one check; signUp, resetPassword and changeMobile
 * then each use up an SMS code through takeSmsCode, and login sets loggedIn for the later calls
 * that go through signedIn. Captcha and SMS codes are printed to standard output, and the sendSms
 * reply carries the code itself. validMobile and checkSignature throw Reply.Refusal rather than
 * returning a reply.
 */
final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/center-important-business/important-service/MemeberLoginController/getTime", UserRoutes::time);
        r.put("/center-important-business/important-service/RegisterController/ValidateNumber", UserRoutes::validateNumber);
        r.put("/center-important-business/important-service/HcAuthenticationController/verification", UserRoutes::captcha);
        r.put("/center-important-business/centerimportant/SendMsg/sendMsg", UserRoutes::sendSms);
        r.put("/center-important-business/important-service/RegisterController/prepay", UserRoutes::signUp);
        r.put("/center-important-business/centerimportant/ResetPwdController/restPwd", UserRoutes::resetPassword);
        r.put("/center-important-business/important-service/RegisterController/updateMobile", UserRoutes::changeMobile);
        r.put("/member-important/memberimportant/LoginController/login", UserRoutes::login);
        r.put("/member-general/membergeneral/LoginOutController/LoginOut", UserRoutes::logout);
        r.put("/member-important/memberimportant/MyInterface/MyInterface", UserRoutes::myPage);
        r.put("/member-general/membergeneral/MemberController/memberList", UserRoutes::profile);
        r.put("/member-general/membergeneral/MemberController/updateMember", UserRoutes::updateProfile);
        r.put("/member-important/important/selectForReview", UserRoutes::enterpriseReview);
        r.put("/member-important/MemberCancleCOntroller/cancle", UserRoutes::removeAccount);
    }

    /** Server time in Unix seconds: the login signature's time and the captcha id. */
    static Reply time(Req r) {
        return ok(String.valueOf(Instant.now().getEpochSecond()));
    }

    static Reply validateNumber(Req r) {
        String mobile = validMobile(r.get("mobile"));
        if (Backend.store().users.containsKey(mobile)) {
            return Reply.refuse("该手机号已注册，请直接登录");
        }
        return ok("该手机号可以注册", "0");
    }

    /** URL "verification?<captcha id>&mobile=<phone>": a new 4-digit code as a PNG. */
    static Reply captcha(Req r) {
        Store s = Backend.store();
        String id = r.bareKeys.isEmpty() ? r.get("id") : r.bareKeys.get(0);
        String mobile = r.get("mobile");
        String code = Store.digits(4);
        s.captchas.put(id + "|" + mobile, code);
        s.lastCaptcha.put(mobile, code);
        System.out.println("[backend] captcha for " + mobile + ": " + code);
        return Reply.png(Png.digits(code));
    }

    /** Checks the captcha (one try), then sends a fresh 6-digit code, which is also the answer. */
    static Reply sendSms(Req r) {
        Store s = Backend.store();
        String mobile = validMobile(r.get("mobile"));
        String expected = s.captchas.remove(r.get("authen_id") + "|" + mobile);
        if (expected == null || !expected.equals(r.get("code"))) {
            return Reply.envelope("50000", "图形验证码错误，请重新输入", "");
        }
        String code = Store.digits(6);
        s.sms.put(mobile, new String[]{code, Store.format(Store.now())});
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", code);
    }

    static Reply signUp(Req r) {
        Store s = Backend.store();
        String mobile = validMobile(r.get("mobile"));
        String passwd = r.get("passwd");
        if (s.users.containsKey(mobile)) {
            return Reply.refuse("该手机号已注册，请直接登录");
        }
        if (!passwd.matches("[0-9a-f]{32}")) {
            return Reply.refuse("密码格式不正确");
        }
        checkSignature(mobile, r.get("time"), passwd, r.get("autograph"));
        if (!s.takeSmsCode(mobile, r.get("code"))) {
            return Reply.refuse("短信验证码错误或已过期");
        }
        User u = s.newUser(mobile);
        u.passwd = passwd;
        u.city = r.get("city_id");
        u.imei = r.get("imei");
        return ok("注册成功", obj("id", u.id, "mobile", u.mobile));
    }

    static Reply resetPassword(Req r) {
        Store s = Backend.store();
        User u = s.users.get(validMobile(r.get("mobile")));
        if (u == null) {
            return Reply.refuse("该手机号未注册");
        }
        if (!r.get("password").matches("[0-9a-f]{32}")) {
            return Reply.refuse("密码格式不正确");
        }
        if (!s.takeSmsCode(u.mobile, r.get("getcode"))) {
            return Reply.refuse("短信验证码错误或已过期");
        }
        u.passwd = r.get("password");
        u.loggedIn = false;
        return ok("密码修改成功", "");
    }

    /** mobile is the new number (its SMS code in code), oldMobile the signed-in one. */
    static Reply changeMobile(Req r) {
        Store s = Backend.store();
        User u = s.users.get(r.get("oldMobile"));
        if (u == null || !u.loggedIn || r.get("token").isEmpty()) {
            throw new Reply.Refusal(Reply.NOT_LOGGED_IN, "请先登录");
        }
        String mobile = validMobile(r.get("mobile"));
        if (s.users.containsKey(mobile)) {
            return Reply.refuse("该手机号已注册");
        }
        if (!s.takeSmsCode(mobile, r.get("code"))) {
            return Reply.refuse("短信验证码错误或已过期");
        }
        s.users.remove(u.mobile);
        u.mobile = mobile;
        s.users.put(mobile, u);
        return ok("修改成功", "");
    }

    static Reply login(Req r) {
        Store s = Backend.store();
        User u = s.users.get(r.get("uname"));
        if (u == null) {
            return Reply.refuse("该手机号未注册");
        }
        if (!u.passwd.equals(r.get("passwd"))) {
            return Reply.refuse("账号或密码错误");
        }
        checkSignature(u.mobile, r.get("time"), u.passwd, r.get("autograph"));
        u.loggedIn = true;
        u.qfyz = String.valueOf(100000 + Integer.parseInt(Store.digits(5)));
        if (!r.get("imei").isEmpty()) {
            u.imei = r.get("imei");
        }
        if (u.city == null || s.city(u.city) == null) {
            u.city = Store.str(s.list("cities").get(0), "id");
        }
        return ok("登录成功", obj("id", u.id, "uid", u.id, "mobile", u.mobile, "qfyz", u.qfyz,
                "city", u.city, "imei", u.imei, "token", "1", "nickname", u.nickname));
    }

    /** Ends the signed-in user's session; like the other signed-in calls, it needs the token. */
    static Reply logout(Req r) {
        User u = Backend.store().signedIn(r);
        u.loggedIn = false;
        return ok("退出成功", "");
    }

    /** The "mine" page: avatar, nickname and order badges (unpaid orders, then three more). */
    static Reply myPage(Req r) {
        Store s = Backend.store();
        User u = s.signedIn(r);
        long unpaid = s.orders.values().stream().filter(o -> o.userId.equals(u.id) && "unpaid".equals(o.status)).count();
        return ok(obj("pic", u.pic, "nickname", u.nickname, "status1", String.valueOf(unpaid),
                "status2", "0", "status3", "0", "status4", "0"));
    }

    static Reply profile(Req r) {
        User u = Backend.store().signedIn(r);
        return ok(obj("id", u.id, "mobile", u.mobile, "nickname", u.nickname, "sex", u.sex, "age", u.age,
                "email", u.email, "alias", u.alias, "pic", u.pic, "token", "1", "flag", "0",
                "census_address", "", "market", "", "address", "", "shops_id", "", "shops_flag", "",
                "shops_title", "", "corporate", "", "shops_pic", "", "shop_name", "", "shop_mobile", "",
                "shop_email", "", "financial", 0, "business_license", "", "identity_z", "", "identity_f", "",
                "xx", "", "yy", "", "dengji", "1", "is_mall", "0", "myinvitation", "ZV" + u.id, "invitation", ""));
    }

    /** Changes whichever of nickname, sex, age, email, alias and pic the request carries. */
    static Reply updateProfile(Req r) {
        User u = Backend.store().signedIn(r);
        String nickname = r.get("nickname"), sex = r.get("sex"), age = r.get("age");
        String email = r.get("email"), alias = r.get("alias"), pic = r.get("pic");
        if (nickname.isEmpty() && sex.isEmpty() && age.isEmpty() && email.isEmpty() && alias.isEmpty() && pic.isEmpty()) {
            return Reply.refuse("没有要修改的内容");
        }
        if (nickname.length() > 20) {
            return Reply.refuse("昵称不能超过20个字");
        }
        if (!sex.isEmpty() && !sex.matches("[01]")) {
            return Reply.refuse("性别不正确");
        }
        if (!age.isEmpty() && !age.matches("\\d{1,3}")) {
            return Reply.refuse("年龄格式不正确");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.refuse("邮箱格式不正确");
        }
        if (!nickname.isEmpty()) {
            u.nickname = nickname;
        }
        if (!sex.isEmpty()) {
            u.sex = sex;
        }
        if (!age.isEmpty()) {
            u.age = age;
        }
        if (!email.isEmpty()) {
            u.email = email;
        }
        if (!alias.isEmpty()) {
            u.alias = alias;
        }
        if (!pic.isEmpty()) {
            u.pic = pic;
        }
        return ok("修改成功", "");
    }

    /** Enterprise certification: nobody here has applied, so "20000" (not certified). */
    static Reply enterpriseReview(Req r) {
        Backend.store().signedIn(r);
        return Reply.envelope(Reply.NOT_LOGGED_IN, "未认证", "");
    }

    /** Removes the account (uid is the user id) with its addresses and coupons. */
    static Reply removeAccount(Req r) {
        Store s = Backend.store();
        User u = s.byId(r.get("uid"));
        if (u == null) {
            return Reply.refuse("用户不存在");
        }
        s.users.remove(u.mobile);
        s.orders.values().removeIf((Order o) -> o.userId.equals(u.id) && "settling".equals(o.status));
        return ok("注销成功", "");
    }

    private static String validMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Reply.Refusal("请输入正确的手机号");
        }
        return mobile;
    }

    /** autograph = md5(mobile + time + passwd), time (server seconds) at most ten minutes old. */
    private static void checkSignature(String mobile, String time, String passwd, String autograph) {
        long now = Instant.now().getEpochSecond();
        if (!time.matches("\\d{1,12}") || Math.abs(now - Long.parseLong(time)) > 600
                || !Store.md5(mobile + time + passwd).equals(autograph)) {
            throw new Reply.Refusal("签名校验失败，请重试");
        }
    }
}
