/*
 * A GroupLoader under its own type for the tertiary tier, with no behaviour added.
 */
package app.loader;

import app.core.ads.common.Models.Request;

final class TertiaryGroupLoader extends GroupLoader {
    TertiaryGroupLoader(Request request) {
        super(request);
    }
}
