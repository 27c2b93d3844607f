/*
 * Adds no behaviour to GroupLoader; it only gives the primary tier its own type.
 */
package app.loader;

import app.core.ads.common.Models.Request;

final class PrimaryGroupLoader extends GroupLoader {
    PrimaryGroupLoader(Request request) {
        super(request);
    }
}
