/*
 * Binds one moment row, showing its own text and any forwarded text. Each tap is routed through
 * MomentsViewHolderClickListener to the Delegate that the hosting list implements. bind must run
 * before taps mean anything, because the moment stays null until then.
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.app.exoplayer.ExoCustomPlayerView
import com.renbeno.wireless.patient.mvp.model.moments.Moment

/**
 * A moment row (item_moment). Its taps go through MomentsViewHolderClickListener to [delegate],
 * which the list showing the moments implements.
 */
class MomentsViewHolder(val containerView: View, val delegate: Delegate) : RecyclerView.ViewHolder(containerView) {

    /**
     * Replaced on every bind when a recycled holder shows another moment.
     */
    var moment: Moment? = null
        private set

    init {
        // The lambda reads the property at tap time, so a recycled holder reports the moment bound
        // last, or null before the first bind.
        MomentsViewHolderClickListener(this) { moment }
    }

    fun bind(moment: Moment) {
        this.moment = moment
        // A moment without myContent gets null text, which clears what a recycled row showed.
        containerView.findViewById<MomentContentTextView>(R.id.textContentNew).text = moment.content.myContent?.text
        containerView.findViewById<MomentContentTextView>(R.id.textForwardNew).text = moment.forwardContent?.text
    }

    /** Pauses the row's video. */
    fun pause() {
        containerView.findViewById<ExoCustomPlayerView>(R.id.exoPlayer).pause()
    }

    /**
     * The actions a row can ask of its host; each gets the moment, id or vote detail the tap
     * refers to.
     */
    interface Delegate {
        fun startUserProfileActivity(userId: Int)
        fun startMomentDetailActivity(momentId: Int)
        fun showMomentMoreDialog(moment: Moment)
        fun likeMoment(moment: Moment)
        fun showMomentRatingPopup(anchor: View, moment: Moment)
        fun showMomentShareDialog(moment: Moment)
        fun startGroupActivity(moment: Moment)
        fun startVideoDetailActivity(moment: Moment)
        fun showMomentVotersPopup(voteDetail: Moment.VoteDetail)
    }
}
