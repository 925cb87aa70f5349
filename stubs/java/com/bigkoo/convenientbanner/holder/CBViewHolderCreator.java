/*
 * Stand-in for ConvenientBanner's holder factory (2.0.x API), written from this app's calls: the
 * banner asks it for a new Holder for each page it builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
