package app.onboarding;

import app.login.viewmodel.LoginStep;

// Maps each LoginStep ordinal to the branch number used when choosing a screen name.
public abstract class LoginStepSwitchMap {
    /**
     * Indexed by LoginStep ordinal; entries left at 0 reach the observer's throwing branch.
     */
    public static final int[] branches;

    static {
        int[] map = new int[LoginStep.values().length];
        // Each assignment sits in its own try so one missing enum constant leaves just that entry
        // at 0 rather than failing class initialisation.
        try {
            LoginStep step = LoginStep.COOKIES;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LoginStep step = LoginStep.COOKIES;
            map[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LoginStep step = LoginStep.COOKIES;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        branches = map;
    }
}
