package com.tordador.mrmapp.loader;

import android.content.Context;

import androidx.g.b.a_2;

import com.tordador.mrmapp.dao.internal.FavRoute;
import com.tordador.mrmapp.dao.internal.InternalDaoManager;

import java.util.List;

public class DatabaseListLoader extends a_2 {
    private Context context;
    List<FavRoute> data;


    public DatabaseListLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void a(Object data) {
        deliverResult((List) data);
    }

    /**
     * If k() holds, the incoming list is passed to onDataLoaded but still stored. It is forwarded
     * only when i() holds. The replaced list goes to onDataLoaded last.
     */
    public void setData(List<FavRoute> data) {
        if (k()) {
                if (data != null) {
                    onDataLoaded(data);
                }
        }
        List<FavRoute> oldData = this.data;
        this.data = data;

        // If the Loader is in a started state, deliver the results to the client.
        // The superclass method does this for us.
        if (i()) {
            super.b(data);
        }
        
        // Invalidate the old data as we don't need it any more.
        if (oldData != null) {
            onDataLoaded(oldData);
        }
    }

    @Override
    public void b(Object data) {
        setData((List) data);
    }

    /**
     * onDataLoaded runs after super.a, so it sees the list that was just delivered.
     */
    public void deliverResult(List<FavRoute> data) {
        super.a(data);
        onDataLoaded(data);
    }

    protected void onDataLoaded(List<FavRoute> data) {
        // For subclasses.
    }

    @Override
    public Object d() {
        return queryEntries();
    }    
    
    /**
     * A cached list is delivered again at once. o() still runs when v() holds or nothing is cached
     * yet.
     */
    @Override protected void m() {
        if (data != null) {
            setData(data);
        }
        
        if (v() || data == null) {
            o();
        }
    }

    @Override protected void q() {
        n();
    }

    /**
     * Clearing data here makes the next m() call o() again.
     */
    @Override protected void u() {
        super.u();
        q();

        // At this point we can release the resources associated with 'data'.
        if (data != null) {
            onDataLoaded(data);
            data = null;
        }
    }
    
    public List<FavRoute> queryEntries() {
		return InternalDaoManager.getInstance().listFavouritesAndRecent();
	}
}
