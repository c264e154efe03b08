/*
 * Static helpers for linkifying text, checking connectivity, computing and formatting distances,
 * SHA hashing to lowercase hex, joining tags, checking phone and password input, building map and
 * attachment intents, and comparing values. The helpers keep no state beyond constants. The
 * distance helpers chain: compareDistances calls the two-point computeDistance, which calls the
 * elevation form. Both digest methods share getShaDigest and bytesToHex, and
 * newAddAttachmentIntent gathers its targets through collectActivityIntents.
 */
package com.belsalin.youos.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.widget.TextView;

import com.belsalin.youos.R;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.ui.common.attachment.TextAttachmentActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class Utilities {

    public static final String PHONE_SCHEME = "tel:";
    /**
     * Used by linkify to find phone numbers, which get PHONE_SCHEME prepended to form each link
     * URL.
     */
    public static final Pattern PHONE_PATTERN = Pattern.compile(
            "((\\+[0-9]{2,4}([ \\-][0-9]+?[ \\-]| ?\\([0-9]+?\\) ?))|(\\(0[0-9 ]+?\\) ?)|(0[0-9]+? ?( |\\-|/) ?))([0-9]+?[ /\\-]?)+?[0-9]$"
    );

    /**
     * Adds web, e-mail, map and phone number links to the given text.
     */
    public static void linkify(SpannableString str) {
        // The mask form runs first because it removes any URLSpans already on the text; running it
        // after the pattern form would drop the phone links.
        Linkify.addLinks(str, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES);
        Linkify.addLinks(str, PHONE_PATTERN, PHONE_SCHEME);
    }

    public static boolean isNetworkAvailableAndConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Queries the active network twice; the result is true only when one exists and reports
        // itself connected.
        boolean isNetworkAvailable = cm.getActiveNetworkInfo() != null;
        boolean isNetworkConnected = isNetworkAvailable && cm.getActiveNetworkInfo().isConnected();

        return isNetworkAvailable && isNetworkConnected;
    }

    /**
     * Computes the distance in meters between two points on Earth using the haversine formula and
     * the Pythagorean theorem.
     *
     * @return distance in meters.
     */
    public static double computeDistance(Position position1, Position position2, double el1, double el2) {

        // Radius in kilometers, so R * c is in kilometers and the factor 1000 gives meters.
        final int R = 6371; // Radius of the earth

        Double latDistance = Math.toRadians(position2.getLatitude() - position1.getLatitude());
        Double lonDistance = Math.toRadians(position2.getLongitude() - position1.getLongitude());
        // a is the haversine of the central angle built from the latitude and longitude deltas; c
        // is that angle in radians.
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(position1.getLatitude())) * Math.cos(Math.toRadians(position2.getLatitude()))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double distance = R * c * 1000; // convert to meters

        double height = el1 - el2;

        // Adds the elevation difference as a right-angle leg, with elevations taken as meters;
        // e.g. 300 m apart on the surface and 400 m higher gives sqrt(300² + 400²) = 500 m.
        distance = Math.pow(distance, 2) + Math.pow(height, 2);

        return Math.sqrt(distance);
    }

    /**
     * Compute the distance between two positions using the haversine formula without considering
     * height.
     *
     * @return distance in meters
     */
    public static double computeDistance(Position position1, Position position2) {
        return computeDistance(position1, position2, 0, 0);
    }

    public static String formatDistance(double distance, Locale locale){
        // Below one kilometer it prints whole meters, otherwise kilometers to one decimal: 850
        // gives "850m" and 1234 gives "1.2km". The locale chooses the decimal separator.
        return (distance < 1000) ?
                String.format(locale, "%.0fm", distance) :
                String.format(locale, "%.1fkm", distance / 1000.0);
    }


    /**
     * Negative when position1 is closer to currentPosition, so it can back a nearest-first sort.
     */
    public static int compareDistances(Position currentPosition, Position position1, Position position2) {

        double distance1 = Utilities.computeDistance(currentPosition, position1);
        double distance2 = Utilities.computeDistance(currentPosition, position2);

        return Double.compare(distance1, distance2);
    }

    public static int parseColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    public static String joinTagList(List<String> tagList) {
        // Example: ["a", "b"] becomes "#a #b"; an empty list yields just "#".
        String tags = StringUtils.join(tagList, " #");
        return "#" + tags;
    }

    public static String getTagListId(List<String> tagList) {
        return StringUtils.join(tagList, "_");
    }

    public static long getUtcTime() {
        return System.currentTimeMillis();
    }

    public static String getSha256Digest(String password) {
        return getShaDigest(ShaAlgorithm.SHA256, password);
    }

    public static String getSha1Digest(String password) {
        return getShaDigest(ShaAlgorithm.SHA1, password);
    }

    /**
     * Hashes the UTF-8 bytes of the input and renders the result as lowercase hex: 40 characters
     * for SHA-1 and 64 for SHA-256. Both checked exceptions are rethrown unchecked, so callers
     * never handle them.
     */
    private static String getShaDigest(ShaAlgorithm shaAlgorithm, String password) {

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(shaAlgorithm.getAlgorithm());

            messageDigest.reset();

            messageDigest.update(password.getBytes("utf8"));

            String hashValue = bytesToHex(messageDigest.digest());
            return hashValue;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        char[] hexChars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0..255, and each value then yields two characters
            // from its high and low nibble; e.g. -1 becomes 255 and "ff", and 0x3A becomes "3a".
            int v = bytes[i] & 0xFF;
            hexChars[i * 2] = hexArray[v >>> 4];
            hexChars[i * 2 + 1] = hexArray[v & 0x0F];
        }

        return new String(hexChars);
    }

    public static String formatPosition(Position position) {
        // Zero latitude counts as north and zero longitude as east. Example: -33.868, 151.209
        // gives "33.87°S 151.21°E", with the decimal separator taken from the default locale.
        final String YSN = position.getLatitude() < 0 ? "S" : "N";
        final String XWE = position.getLongitude() < 0 ? "W" : "E";
        return String.format("%.2f°%s %.2f°%s",
                Math.abs(position.getLatitude()), YSN,
                Math.abs(position.getLongitude()), XWE);
    }

    public static String formatRating(int rating) {
        return String.format("%d", rating);
    }

    /**
     * Maps each variant to the algorithm name that MessageDigest.getInstance expects.
     */
    enum ShaAlgorithm {
        SHA1("SHA-1"),
        SHA256("SHA-256");

        private String algorithm;

        ShaAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public String getAlgorithm() {
            return algorithm;
        }
    }

    /**
     * Builds a chooser listing every activity that can pick an image and the app's own
     * TextAttachmentActivity. When fileUri is given it also lists every camera activity, each told
     * through EXTRA_OUTPUT to write the photo to that URI. The text attachment entry is always
     * added and never filtered out, so the list is never empty when its first entry becomes the
     * chooser's main target; the remaining entries go in EXTRA_INITIAL_INTENTS.
     */
    public static Intent newAddAttachmentIntent(Context context, boolean cropEnabled, Uri fileUri) {

        PackageManager packageManager = context.getPackageManager();

        // Will hold all the derived intents for the selection intent
        List<Intent> intents = new ArrayList<>();

        // Selection of multimedia sources
        final Intent multimediaSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        multimediaSelectionIntent.setType("image/*");

        if (cropEnabled) {
            // With cropping on, pickers are asked to return only data already on the device.
            multimediaSelectionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }

        collectActivityIntents(packageManager, multimediaSelectionIntent, intents);

        if (fileUri != null) {
            final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            HashMap<String, Parcelable> extraCommands = new HashMap<>();
            extraCommands.put(MediaStore.EXTRA_OUTPUT, fileUri);
            collectActivityIntents(packageManager, takePictureIntent, intents, extraCommands);
        }

        Intent textAttachmentIntent = new Intent(context, TextAttachmentActivity.class);

        intents.add(textAttachmentIntent);

        // Remove the system document picker activity
        for (Iterator<Intent> iterator = intents.iterator(); iterator.hasNext(); ) {
            Intent intent = iterator.next();
            if (intent.getComponent()
                    .getClassName()
                    .equals("com.android.documentsui.DocumentsActivity")) {
                iterator.remove();
            }
        }

        Intent returnedIntent = intents.get(0);
        // Removed so the main target does not appear twice in the chooser.
        intents.remove(returnedIntent);

        final Intent chooserIntent = Intent.createChooser(returnedIntent, context.getString(R.string.action_add_attachment));
        chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intents.toArray(new Parcelable[intents.size()])
        );

        return chooserIntent;
    }

    private static void collectActivityIntents(PackageManager packageManager, Intent templateIntent, List<Intent> intents) {
        collectActivityIntents(packageManager, templateIntent, intents, null);
    }

    /**
     * Adds one intent for each activity that resolves templateIntent. Each is a copy pinned to
     * that activity's component and package, so the chooser lists them separately, and any extras
     * are put on every copy.
     */
    private static void collectActivityIntents(PackageManager packageManager, Intent templateIntent, List<Intent> intents, Map<String, Parcelable> extraCommands) {

        // Will hold all intents/activities that can handle templateIntent,
        // like ACTION_IMAGE_CAPTURE for the take picture intent
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(templateIntent, 0);

        for (ResolveInfo resolveInfo : resolveInfoList) {
            Intent intentCopy = new Intent(templateIntent);
            intentCopy.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intentCopy.setPackage(resolveInfo.activityInfo.packageName);

            if (extraCommands != null && !extraCommands.isEmpty()) {
                for (String key : extraCommands.keySet()) {
                    intentCopy.putExtra(key, extraCommands.get(key));
                }
            }

            intents.add(intentCopy);
        }
    }

    //Password entry validation
    public static boolean checkPasswordInput(TextView passwordInput) {
        // Accepts six or more characters with no carriage return, newline, tab, space, double
        // quote or backslash: "secret1" passes, while "abc def" and "abc12" fail.
        boolean resp = false;
        String input = passwordInput.getText().toString();
        boolean containsSpace = false;

        if (passwordInput.getText().length() >= 6) {
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if (c == '\r' || c == '\n' || c == '\t' || c == ' ' || c == '"' || c == '\\'){
                    containsSpace = true;
                    break;
                }
            }
            if (!containsSpace)
                resp = true;
        }

        return resp;
    }

    // Handling for phone numbers starting with zeros and dealing with country code
    public static String fixPhoneNumber(String phoneNo, String countryCode, boolean allowCountryCodePrefix){
        // Null or empty input yields "". Examples with countryCode "+41": "+41 79 123" without a
        // prefix becomes "79123"; "079 123" with a prefix becomes "+4179123"; and "+41 79 123"
        // with a prefix keeps its own digits as "+4179123".
        if (phoneNo == null || phoneNo.isEmpty()) return "";

        boolean containsCountryCode = phoneNo.startsWith("+");

        if (containsCountryCode && phoneNo.startsWith(countryCode) && !allowCountryCodePrefix){
            // Strip the expected country code when no prefix is wanted
            phoneNo = phoneNo.substring(countryCode.length());
        }

        // remove every character which is not a number
        phoneNo = phoneNo.replaceAll("[^\\d]", "");
        // remove all leading 0s
        phoneNo = phoneNo.replaceFirst("^0+", "");

        if(allowCountryCodePrefix) {
            if(containsCountryCode)
                phoneNo = "+" + phoneNo;
            else
                phoneNo = countryCode + phoneNo;
        }

        return phoneNo;
    }

    public static void openPositionInMaps(Context context, Position position, String name) {
        double mLatitude = position.getLatitude();
        double mLongitude = position.getLongitude();

        // The query repeats the coordinates with the URL-encoded name as the label; e.g. 47.5, 8.5
        // and "Cafe" give "geo:47.5,8.5?q=47.5,8.5(Cafe)&z=14". A null name leaves empty
        // parentheses.
        String uriString = "geo:" + mLatitude + "," + mLongitude + "?q=" + mLatitude + "," + mLongitude + "(" + ((name == null) ? "" : Uri.encode(name)) + ")&z=14";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));

        context.startActivity(intent);
    }

    public static int compare(int i, int j) {
        return i < j ? -1 : i == j ? 0 : 1;
    }

    public static int compare(long i, long j) {
        return i < j ? -1 : i == j ? 0 : 1;
    }

    /**
     * Compares case-insensitively; null sorts after any string, and two nulls are equal.
     */
    public static int compare(String a, String b) {
        if (a == null && b == null) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        return a.compareToIgnoreCase(b);
    }

    /**
     * Compares dot-separated segments in pairs as integers, so "1.10" comes after "1.9". When a
     * pair is not both integers it falls back to String.compareTo, whose result may be any nonzero
     * int, not only -1 or 1.
     */
    public static int compareVersion(String aVersion, String bVersion) {
        String[] aItems = aVersion.split("\\." ), bItems = bVersion.split("\\.");

        for (int i = 0, len = Math.min(aItems.length, bItems.length); i < len; ++i) {
            try {
                int aItem = Integer.parseInt(aItems[i]);
                int bItem = Integer.parseInt(bItems[i]);

                if (aItem < bItem) return -1;
                if (aItem > bItem) return 1;
            }
            catch (NumberFormatException e) {
                final int cmp = aItems[i].compareTo(bItems[i]);

                if (cmp != 0) return cmp;
            }
        }

        // When all shared segments are equal, more segments wins, so "1.2" comes before "1.2.1".
        return compare(aItems.length, bItems.length);
    }
}
