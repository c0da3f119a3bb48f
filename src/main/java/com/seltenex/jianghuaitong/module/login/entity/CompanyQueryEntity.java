/*
 * Wraps the result of a company lookup and renders it for logging: the outer toString embeds the
 * inner one, so printing the reply prints every registered field. Neither class has setters;
 * fields are filled reflectively, as by a JSON mapper.
 */
package com.seltenex.jianghuaitong.module.login.entity;

/**
 * Reply of the company register lookup by name. result is null when nothing was found.
 */
public class CompanyQueryEntity {
    private CompanyQueryInfo result;

    public CompanyQueryInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints a null result as the text "null" rather than throwing, so
        // logging a not-found reply does not fail.
        return "CompanyQueryEntity{result=" + result + "}";
    }

    /**
     * The registered data of one company, every value as text.
     */
    public static class CompanyQueryInfo {
        private String CreditCode;
        private String Address;
        private String OperName;
        private String EconKind;
        private String RegistCapi;
        private String StartDate;
        private String TermStart;
        private String TeamEnd;
        private String CheckDate;

        public String getCreditCode() {
            return CreditCode;
        }

        public String getAddress() {
            return Address;
        }

        public String getOperName() {
            return OperName;
        }

        public String getEconKind() {
            return EconKind;
        }

        public String getRegistCapi() {
            return RegistCapi;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getTermStart() {
            return TermStart;
        }

        public String getTeamEnd() {
            return TeamEnd;
        }

        public String getCheckDate() {
            return CheckDate;
        }

        @Override
        public String toString() {
            // Lists all nine fields in declaration order; a null value prints as "null", and a
            // field added later must be added here too to appear in logs.
            return "CompanyQueryInfo{CreditCode=" + CreditCode + ", Address=" + Address
                    + ", OperName=" + OperName + ", EconKind=" + EconKind
                    + ", RegistCapi=" + RegistCapi + ", StartDate=" + StartDate
                    + ", TermStart=" + TermStart + ", TeamEnd=" + TeamEnd
                    + ", CheckDate=" + CheckDate + "}";
        }
    }
}
