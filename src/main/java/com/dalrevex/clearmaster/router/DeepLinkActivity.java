package com.dalrevex.clearmaster.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.utils.LogUtils;

public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        try
        {
            final Intent intent = getIntent();
            if (intent != null)
            {
                intent.getType();
                DeepLinkRouter.getInstance().dispatch(this, intent);
            }
        }
        catch (Exception e)
        {
            LogUtils.logError(getClass().getSimpleName(), "router.open error is " + e.getMessage());
        }
        finally
        {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    public static Intent getIntent(String url, String refer)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("refer", refer);
        Uri newUri = builder.build();
        intent.setData(newUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
