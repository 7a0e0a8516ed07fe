/*
 * Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner; no registry
 * serves the library): told which page was tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
