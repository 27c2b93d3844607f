/*
 * A GroupLoader under its own type for the secondary tier, with no behaviour added.
 */
package app.loader;

import app.core.ads.common.Models.Request;

final class SecondaryGroupLoader extends GroupLoader {
    SecondaryGroupLoader(Request request) {
        super(request);
    }
}
