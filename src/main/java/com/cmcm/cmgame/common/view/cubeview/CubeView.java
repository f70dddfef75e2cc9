package com.cmcm.cmgame.common.view.cubeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcm.cmgame.activity.H5PayGameActivity;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.loader.ImageLoader;
import com.cmcm.cmgame.report.GameSourceReport;
import com.obrinex.fraud.utils.DensityUtils;

import java.util.List;

/**
 * 一个场景的游戏列表（从游戏服务端取），点一个游戏打开它的游戏页。
 */
public class CubeView extends ScrollView {

    private final LinearLayout list;

    public CubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ScrollView takes a single child, so all rows go into this one layout.
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    public void setScene(final String scene) {
        // Cleared at once. The new rows arrive later, when the server answers.
        list.removeAllViews();
        GameDataManager.loadScene(scene, new GameDataManager.GamesCallback() {
            @Override
            public void onGames(List<GameInfo> games) {
                // A failed request leaves the list empty.
                if (games == null) {
                    return;
                }
                for (GameInfo game : games) {
                    list.addView(createItem(game, scene));
                }
            }
        });
    }

    private View createItem(final GameInfo game, final String scene) {
        int padding = DensityUtils.dp2px(getContext(), 12);
        LinearLayout item = new LinearLayout(getContext());
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(getContext());
        // The icon is 48 dp square, and 12 dp of padding surrounds the row and separates the icon
        // from the name.
        item.addView(icon, new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 48), DensityUtils.dp2px(getContext(), 48)));
        ImageLoader.load(getContext(), game.getIconUrlSquare(), icon);

        TextView name = new TextView(getContext());
        name.setPadding(padding, 0, 0, 0);
        name.setText(game.getName());
        item.addView(name);

        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scene is passed as the report source for this open.
                H5PayGameActivity.show(getContext(), game, new GameSourceReport.ReportBean(scene));
            }
        });
        return item;
    }
}
