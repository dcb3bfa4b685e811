package unnamed;

import android.os.AsyncTask;

public class AsyncLoadTask extends AsyncTask<Object, Void, Object> {

    @Override
    protected Object doInBackground(Object... params) {
        return null; // TODO skeleton
    }
}
