/*
 * Holds the fixed user-facing text shown when a seller is assumed to be trading, covering why the
 * trade option is preselected, the warning about calling oneself private, and how a private seller
 * can post a second ad free. All members are string constants read directly by callers.
 */
package com.drarotor.common.util.messages;

public final class FSBOMessages {

    /**
     * Throwing here means the class cannot be created even through reflection, so it stays a pure
     * holder of constants.
     */
    private FSBOMessages() {
        throw new IllegalStateException();
    }
    public static final String FPAD_WHY_SELECTED        = "Why is 'Trade' selected?";
    public static final String FPAD_WHY_EXPLAIN 
                                                        = "We selected 'Trade' based on your history of listing in this category (including if you listed as a trader in the past).";
    
    public static final String FPAD_SUSPECTED_WHY_TITLE = "We see that you post a lot of ads in this category, so we assume that you're selling as a business.";

    public static final String FPAD_SUSPECTED_WHY_DESCRIPTION = "If you are a private seller, you can change this to 'Private', but be aware that it is against the law for a trader to call themselves a private seller.";

    /**
     * Joins the title and description with a single newline, and is still a compile-time constant
     * because both parts are constants.
     */
    public static final String FPAD_SUSPECTED_WHY = FPAD_SUSPECTED_WHY_TITLE + "\n" + FPAD_SUSPECTED_WHY_DESCRIPTION;

    public static final String FPAD_FREE_LINK           = "How to post your ad for free";
    /**
     * The embedded single and double newlines split the text into lines and a separate closing
     * paragraph.
     */
    public static final String FPAD_FREE_CONTENT
                                                        = "Private sellers can always have one ad active in this category for free." +
                                                        "\nAs you already have one ad active in this category, there will be a charge to post another. This will be clearly displayed before you post the ad." + 
                                                        "\n\nIf you don't need the other ad anymore, you can delete it in 'Manage My Ads' and post this ad for free.";
    public static final String FPAD_OK_BUTTON           = "I understand";
    public static final String FPAD_DELETE_CAR          = "Delete a vehicle";
}
