package app.shatter;

import android.view.View;

/**
 * Represents an individual shard.
 */
public interface Shard {

    /**
     * Get the shard at the given direction.
     *
     * @param direction Direction of the shard.
     * @return Shard at that direction.
     */
    Shard shardAt(final int direction);

    /**
     * A listener which emits a new shard and the view it is
     * associated with.
     */
    interface ShardListener {

        /**
         * Called once per emitted shard with its direction, the shard itself and the view it
         * belongs to.
         */
        void onShard(int direction, Shard shard, View view);
    }
}
