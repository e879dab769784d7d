/*
 * A purchasable product: the id sent when ordering, a name, a BigDecimal price and the features it
 * grants.
 */
package com.bravador.world.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

public class ProductVO {
    private long id;
    private String name;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }
}
