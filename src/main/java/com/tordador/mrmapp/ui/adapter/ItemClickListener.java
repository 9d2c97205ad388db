/*
 * Callback for a row click, given the row's adapter position; RouteListAdapter invokes it from
 * both of its row click handlers.
 */
package com.tordador.mrmapp.ui.adapter;

public interface ItemClickListener {
    void onItemClick(int position);
}
