/*
 * Holds the id of the XML resource with remote config defaults.
 */
package res;

import com.tormero.aartisangrah.R;

public abstract class AppConfig {
    public static int remote_config_defaults = R.xml.remote_config_defaults;
}
