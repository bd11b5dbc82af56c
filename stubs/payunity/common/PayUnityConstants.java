/*
 * Stand-in for the PayUnity SDK's constants (payunity.common.PayUnityConstants), which no package
 * registry serves. Billing: only the brand list the checkout settings are given.
 */
package payunity.common;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class PayUnityConstants {

	public static class Config {

		/**
		 * The card brands offered at checkout.
		 */
		public static final Set<String> PAYMENT_BRANDS;

		static {
			Set<String> brands = new LinkedHashSet<String>();
			brands.add("VISA");
			brands.add("MASTER");
			PAYMENT_BRANDS = Collections.unmodifiableSet(brands);
		}
	}
}
