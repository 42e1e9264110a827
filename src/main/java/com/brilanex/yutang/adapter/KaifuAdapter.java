/*
 * Shows each start-time group as one RecyclerView row. Rows are inflated from the layout id the
 * caller passes, which must contain tv_time and tv_games. Holder looks those two views up once per
 * row, so binding only sets their texts. The data list is held, not copied, so changes to it show
 * only after the adapter is notified.
 */
package com.brilanex.yutang.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilanex.bean.campagin.kaifu.KaifuBean;
import com.brilanex.bean.campagin.kaifu.KaifuResultBean;
import com.brilanex.yutang.R;

import java.util.List;

/**
 * One row per start time: the time, then each game and server that opens then, a line each.
 */
public class KaifuAdapter extends RecyclerView.Adapter<KaifuAdapter.Holder> {
    private final int layoutResId;
    private final List<KaifuResultBean.DataBean> data;
    private final Activity activity;

    public KaifuAdapter(int layoutResId, List<KaifuResultBean.DataBean> data, Activity activity) {
        this.layoutResId = layoutResId;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating through the activity gives the row that activity's theme.
        return new Holder(LayoutInflater.from(activity).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        KaifuResultBean.DataBean bean = data.get(position);
        // Puts a newline before every entry except the first and two spaces between game and
        // server. For 10:00 with Alpha S1 and Gamma S2 this gives "Alpha  S1\nGamma  S2"; an empty
        // game list gives an empty text.
        StringBuilder games = new StringBuilder();
        for (KaifuBean game : bean.getGame()) {
            games.append(games.length() > 0 ? "\n" : "").append(game.game_name).append("  ").append(game.server_name);
        }
        holder.time.setText(bean.getStart_time());
        holder.games.setText(games);
    }

    @Override
    public int getItemCount() {
        // Counts groups, not openings: three openings at two start times give 2.
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView games;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            games = itemView.findViewById(R.id.tv_games);
        }
    }
}
