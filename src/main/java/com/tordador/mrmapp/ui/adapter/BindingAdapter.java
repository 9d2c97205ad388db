/*
 * Generic RecyclerView adapter built on data binding: subclasses supply each row's item and layout
 * id, the layout id doubles as the view type, onCreateViewHolder inflates a binding from it, and
 * onBindViewHolder hands the item to the holder's binding.
 */
package com.tordador.mrmapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingAdapter extends RecyclerView.Adapter {

    public abstract Object getItem(int position);

    public abstract int getLayoutId(int position);

    /**
     * The view type is the row's layout id, so rows with different layouts are inflated apart.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayoutId(position);
    }

    /**
     * viewType arrives as the layout resource id from getItemViewType, so it can be inflated
     * directly; attachToParent is false because RecyclerView attaches the row itself.
     */
    public BindingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new BindingViewHolder(binding);
    }

    public void bindItem(BindingViewHolder holder, int position) {
        holder.setItem(getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as onCreateViewHolder keeps returning BindingViewHolder
        // instances.
        bindItem((BindingViewHolder) holder, position);
    }

    public class BindingViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItem(Object item) {
            binding.setVariable(1, item);
            // executePendingBindings applies the new item at once, so a recycled row does not
            // briefly show the previous item's values.
            binding.executePendingBindings();
        }
    }
}
