/*
 * Plain stand-in for a billing product query (not rebuilt): the product ids to look up.
 */
package purchase;

import java.util.List;

public final class ProductQuery {
    public List<String> productIds;
}
