/*
 * Wraps a list of start-time groups, each holding the KaifuBean entries that open at that time.
 * KaifuAdapter shows one row per group, and KaifuViewModel hands a whole result to its observers.
 */
package com.brilanex.bean.campagin.kaifu;

import java.util.List;

public class KaifuResultBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The openings that share one start time.
     */
    public static class DataBean {
        /**
         * This is the time shown in the row's tv_time; every entry in game shares it.
         */
        private String start_time;
        private List<KaifuBean> game;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public List<KaifuBean> getGame() {
            return game;
        }

        public void setGame(List<KaifuBean> game) {
            this.game = game;
        }
    }
}
