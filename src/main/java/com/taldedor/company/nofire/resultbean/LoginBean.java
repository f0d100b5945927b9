/*
 * Nests the login payload two levels deep: result holds the token and a UserInfo with id, avatar
 * and real name. Reaching the name takes getResult().getUserInfo().getRealname(), and any link in
 * that chain can be null if it was never set.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 登录返回：token 和用户信息
 */
public class LoginBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Token and user are independent fields, so either one can be null while the other is set.
     */
    public static class Result {

        private String token;
        private UserInfo userInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Declared at the top level of LoginBean rather than inside Result, so it is referenced as
     * LoginBean.UserInfo.
     */
    public static class UserInfo {

        //用户id
        private String id;
        //头像
        private String avatar;
        //真实姓名
        private String realname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
