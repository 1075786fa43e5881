/*
 * Gson maps the login reply onto these fields by name. success holds the user, and PreferencesUtil
 * stores that Success object as the session.
 */
package com.sellelin.gspginsert.login;

/** The login response: {"success": the user}. */
public class LoginPojo {
    private Success success;

    public Success getSuccess() {
        return success;
    }

    public static class Success {
        /**
         * All fields are strings, ids and role included, and any key the reply leaves out stays
         * null.
         */
        private String id, name, role_id, company_id, company_name, branch_id, branch_name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getBranch_id() {
            return branch_id;
        }

        public String getBranch_name() {
            return branch_name;
        }
    }
}
