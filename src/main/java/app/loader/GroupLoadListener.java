/*
 * Receives one tier's results from GroupLoader: loaded items, failed items, then completion.
 */
package app.loader;

import app.core.ads.common.Models.UnitGroupInfo;

import java.util.List;

interface GroupLoadListener {
    void onPrimaryItems(List<UnitGroupInfo> items);
    void onSecondaryItems(List<UnitGroupInfo> items);
    void onComplete();
}
