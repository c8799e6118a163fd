/* Stand-in for androidx's FileProvider (androidx is not served by any registry this project reaches): the roots
   (external-path only) that the manifest's provider entry names in its <paths> XML, for content:// URIs. */
package androidx.core.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class FileProvider {

    public static class SimplePathStrategy {
        public final String mAuthority;
        /** Name in the URI to the canonical root folder. */
        public final HashMap<String, File> mRoots = new HashMap<>();

        SimplePathStrategy(String authority) {
            mAuthority = authority;
        }
    }

    public static SimplePathStrategy getPathStrategy(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) throw new IllegalArgumentException("no provider for " + authority);
        SimplePathStrategy strategy = new SimplePathStrategy(authority);
        try (XmlResourceParser in = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            if (in == null) throw new IllegalArgumentException("no FILE_PROVIDER_PATHS for " + authority);
            for (int type; (type = in.next()) != XmlPullParser.END_DOCUMENT; ) {
                // Only external-path entries become roots here; androidx's FileProvider also reads
                // files-path, cache-path and the other path tags.
                if (type == XmlPullParser.START_TAG && "external-path".equals(in.getName())) {
                    strategy.mRoots.put(in.getAttributeValue(null, "name"), new File(
                            Environment.getExternalStorageDirectory(), in.getAttributeValue(null, "path")).getCanonicalFile());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("cannot read the paths of " + authority, e);
        }
        return strategy;
    }
}
