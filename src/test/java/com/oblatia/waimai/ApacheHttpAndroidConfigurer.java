package com.oblatia.waimai;

import org.robolectric.annotation.Config;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Found by Robolectric's injector through META-INF/services/org.robolectric.config.AndroidConfigurer,
 * so it applies to every Robolectric test: the sandbox takes every org.apache.http class from the
 * classpath (httpclient/httpcore/httpmime 4.5) instead of android-all, whose old org.apache.http
 * classes break https in httpclient 4.5; the server stand-in (shopstub) runs outside the sandbox,
 * once per JVM.
 */
public class ApacheHttpAndroidConfigurer extends AndroidConfigurer {
	public ApacheHttpAndroidConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void withConfig(InstrumentationConfiguration.Builder builder, Config config) {
		// super runs first, so Robolectric's own settings stay and these lines only add to them.
		super.withConfig(builder, config);
		builder.doNotAcquirePackage("org.apache.http.");
		// Kept outside the sandbox so that all sandboxes share the one server started per JVM.
		builder.doNotAcquirePackage("shopstub.");
	}
}
