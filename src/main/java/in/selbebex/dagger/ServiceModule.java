package in.selbebex.dagger;

import in.selbebex.SelbebexService;
import in.selbebex.gcm.GcmIntentService;

/**
 * This module extends the application graph so that we can inject into our services.
 */
@dagger.Module(
		addsTo = ApplicationModule.class,
		injects = {
				SelbebexService.class,
				GcmIntentService.class
		},
		library = true
)
public class ServiceModule {
}
