/*
 * Sends taps and long presses on one moment item's views to the holder's delegate. The constructor
 * registers this object as the click listener on the header, content, forwarded-content and action
 * views. It also registers long-press handling on the two content texts. When an event arrives,
 * the moment is read again from momentProvider and the view id picks the delegate call. If no
 * moment is available, the event does nothing. Long presses copy the pressed text to the clipboard
 * and show a toast.
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.renbeno.core.extensions.toast
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.app.exoplayer.ExoCustomPlayerView
import com.renbeno.wireless.patient.mvp.model.moments.Moment

class MomentsViewHolderClickListener constructor(
    private val holder: MomentsViewHolder,
    private val momentProvider: (() -> Moment?)
) : View.OnClickListener, View.OnLongClickListener {

    init {
        // findViewById results are used without null checks, so every listed id must exist in
        // holder.containerView or construction throws a NullPointerException.
        with(holder.containerView) {
            findViewById<ImageView>(R.id.imageAvatar).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<AppCompatTextView>(R.id.textUserName).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<LinearLayout>(R.id.layoutRating).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<AppCompatTextView>(R.id.textUserEntity).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<AppCompatTextView>(R.id.textGroupName).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<LinearLayout>(R.id.layoutHeader).setOnClickListener(this@MomentsViewHolderClickListener)

            // textContentNew gets both listeners; because onLongClick returns true, a long press
            // is consumed and does not also fire onClick.
            findViewById<MomentContentTextView>(R.id.textContentNew).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<MomentContentTextView>(R.id.textContentNew).setOnLongClickListener(this@MomentsViewHolderClickListener)
            // buttonExpand is handled by a separate MomentsViewHolderExpandListener built around
            // this object. buttonExpandForward, by contrast, goes through onClick below.
            findViewById<TextView>(R.id.buttonExpand).setOnClickListener(MomentsViewHolderExpandListener(this@MomentsViewHolderClickListener))
            findViewById<LinearLayout>(R.id.layoutMeta).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<ExoCustomPlayerView>(R.id.exoPlayer).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<CheckedTextView>(R.id.buttonRating).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<LinearLayout>(R.id.layoutHighlightVoters).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<MomentContentTextView>(R.id.textForwardNew).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<MomentContentTextView>(R.id.textForwardNew).setOnLongClickListener(this@MomentsViewHolderClickListener)
            findViewById<TextView>(R.id.buttonExpandForward).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<FrameLayout>(R.id.buttonLike).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<FrameLayout>(R.id.buttonTransmit).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<FrameLayout>(R.id.buttonComment).setOnClickListener(this@MomentsViewHolderClickListener)
            findViewById<AppCompatImageView>(R.id.buttonMore).setOnClickListener(this@MomentsViewHolderClickListener)
        }

    }

    override fun onClick(v: View?) {
        // Null views are ignored, and a null moment from the provider also makes the tap a no-op.
        if (v == null) return
        momentProvider.invoke()?.let {
            when (v.id) {
                R.id.imageAvatar,
                R.id.layoutRating,
                R.id.textUserName,
                R.id.textUserEntity -> {
                    holder.delegate.startUserProfileActivity(it.userId)
                }
                R.id.buttonExpandForward,
                R.id.textForwardNew -> {
                    // Opens the forwarded moment rather than this one. If forwardContent is null,
                    // id 0 is passed instead.
                    holder.delegate.startMomentDetailActivity(it.forwardContent?.momentId ?: 0)
                }
                R.id.layoutHeader,
                R.id.layoutMeta,
                R.id.textContentNew -> {
                    // The header, meta row and main text all open this moment's own detail, the
                    // same as buttonComment below.
                    holder.delegate.startMomentDetailActivity(it.id)
                }
                R.id.buttonMore -> {
                    holder.delegate.showMomentMoreDialog(it)
                    // Pauses the holder after the more-options dialog has been requested.
                    holder.pause()
                }
                R.id.buttonComment -> {
                    holder.delegate.startMomentDetailActivity(it.id)
                }
                R.id.buttonLike -> {
                    holder.delegate.likeMoment(it)
                }
                R.id.buttonRating -> {
                    // The tapped view is passed along with the moment.
                    holder.delegate.showMomentRatingPopup(v, it)
                }
                R.id.buttonTransmit -> {
                    holder.delegate.showMomentShareDialog(it)
                }
                R.id.textGroupName -> {
                    holder.delegate.startGroupActivity(it)
                }
                R.id.exoPlayer -> {
                    holder.delegate.startVideoDetailActivity(it)
                }
                R.id.layoutHighlightVoters -> {
                    // The inner it shadows the moment and is the vote detail. If the moment has no
                    // voteDetail, no popup is shown.
                    it.voteDetail?.let {
                        holder.delegate.showMomentVotersPopup(it)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Returns false only for a null view. Every other long press is reported as consumed, even
     * when the id matches nothing or the moment is null.
     */
    override fun onLongClick(v: View?): Boolean {
        if (v == null) return false
        momentProvider.invoke()?.let {
            when (v.id) {
                R.id.textForwardNew -> {
                    v.context?.let { context ->
                        ContextCompat.getSystemService(context, ClipboardManager::class.java)?.apply {
                            // Copies the forwarded text, which may be null if the moment has no
                            // forwardContent. The toast is shown even if the clipboard service
                            // could not be obtained.
                            setPrimaryClip(ClipData.newPlainText("复制内容", it.forwardContent?.text))
                        }
                        context.toast("已复制")
                    }
                }
                R.id.textContentNew -> {
                    v.context?.let { context ->
                        ContextCompat.getSystemService(context, ClipboardManager::class.java)?.apply {
                            // Copies the text of content.myContent, which may likewise be null.
                            setPrimaryClip(ClipData.newPlainText("复制内容", it.content.myContent?.text))
                        }
                        context.toast("已复制")
                    }
                }
                else -> {
                }
            }
        }
        return true
    }
}
