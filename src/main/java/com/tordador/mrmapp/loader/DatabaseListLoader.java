package com.tordador.mrmapp.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;

import java.util.List;

public class DatabaseListLoader extends AsyncTaskLoader {
    private Context context;
    List<FavRoute> data;


    public DatabaseListLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCanceled(Object data) {
        onCanceled((List) data);
    }

    /**
     * If isReset() holds, the incoming list is passed to onReleaseResources but still stored. It is
     * forwarded only when isStarted() holds. The replaced list goes to onReleaseResources last.
     */
    public void setData(List<FavRoute> data) {
        if (isReset()) {
                if (data != null) {
                    onReleaseResources(data);
                }
        }
        List<FavRoute> oldData = this.data;
        this.data = data;

        // If the Loader is in a started state, deliver the results to the client.
        // The superclass method does this for us.
        if (isStarted()) {
            super.deliverResult(data);
        }
        
        // Invalidate the old data as we don't need it any more.
        if (oldData != null) {
            onReleaseResources(oldData);
        }
    }

    @Override
    public void deliverResult(Object data) {
        setData((List) data);
    }

    /**
     * The cancelled list is released after super.onCanceled has seen it.
     */
    public void onCanceled(List<FavRoute> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    protected void onReleaseResources(List<FavRoute> data) {
        // For subclasses.
    }

    @Override
    public Object loadInBackground() {
        return queryEntries();
    }    
    
    /**
     * A cached list is delivered again at once. forceLoad() still runs when takeContentChanged()
     * holds or nothing is cached yet.
     */
    @Override protected void onStartLoading() {
        if (data != null) {
            setData(data);
        }
        
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Clearing data here makes the next onStartLoading() call forceLoad() again.
     */
    @Override protected void onReset() {
        super.onReset();
        onStopLoading();

        // At this point we can release the resources associated with 'data'.
        if (data != null) {
            onReleaseResources(data);
            data = null;
        }
    }
    
    public List<FavRoute> queryEntries() {
		return InternalDaoManager.getInstance().listFavouritesAndRecent();
	}
}
