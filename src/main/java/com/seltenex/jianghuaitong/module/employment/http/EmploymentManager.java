/*
 * Keeps one lazily created EmploymentManager. getInstance builds it on the first call and returns
 * that same object on every later call. Each call to init replaces the held EmploymentNetwork with
 * a new one.
 */
package com.seltenex.jianghuaitong.module.employment.http;

public class EmploymentManager {
    private static EmploymentManager instance;

    private EmploymentManager() {
    }

    public static EmploymentManager getInstance() {
        if (instance == null) {
            instance = new EmploymentManager();
        }
        return instance;
    }

    private EmploymentNetwork mEmploymentNetwork;

    public void init(String moduleName) {
        mEmploymentNetwork = new EmploymentNetwork();
    }

}
