/*
 * Reports an initialization status whose adapter status map is empty, a new LinkedHashMap on every
 * call.
 */
package ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EmptyInitStatus implements InitializationStatus {
   @Override
   public final Map getAdapterStatusMap() {
      return (Map)(new LinkedHashMap());
   }
}
