/*
 * Integer codes 0 to 4 name subscriber age brackets. getDisplay turns a code into its localized
 * label through the application instance's resources instead of a passed Context.
 */
package vn.com.cyretro.amisworld.enums;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;

public class SubscriberAgeType {
    public static final int FIVE = 0;
    public static final int FIVE_TO_TEN = 1;
    public static final int TEN_TO_FIFTEEN = 2;
    public static final int FIFTEEN_TO_TWENTY = 3;
    public static final int TWENTY = 4;

    /**
     * AmiswordApplication.getInstance() must return a live application when this runs, because
     * every branch reads its strings.
     */
    public static String getDisplay(int type) {
        String result;
        switch (type) {
            case FIVE:
                result = AmiswordApplication.getInstance().getString(R.string.welfare_add_subscriber_age_5);
                break;

            case FIVE_TO_TEN:
                result = AmiswordApplication.getInstance().getString(R.string.welfare_add_subscriber_age_5_to_10);
                break;

            case TEN_TO_FIFTEEN:
                result = AmiswordApplication.getInstance().getString(R.string.welfare_add_subscriber_age_10_to_15);
                break;

            case FIFTEEN_TO_TWENTY:
                result = AmiswordApplication.getInstance().getString(R.string.welfare_add_subscriber_age_15_to_20);
                break;

            case TWENTY:
                result = AmiswordApplication.getInstance().getString(R.string.welfare_add_subscriber_age_20);
                break;

            // Any code outside 0 to 4, for example -1 or 7, shows the first bracket's label, the
            // same text as FIVE.
            default:
                result = AmiswordApplication.getInstance().getString(R.string.welfare_add_subscriber_age_5);
                break;
        }
        return result;
    }
}
