/*
 * Inflates every generated view binding of the app under Robolectric and checks that each one
 * yields a root view, then inflates one binding into a parent. Each binding's one-argument inflate
 * is taken as a function reference, so a single assertion can walk the whole list.
 */
package com.renbeno.wireless.patient.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.view.ContextThemeWrapper
import com.renbeno.wireless.patient.R

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun everyBindingInflatesAndFindsItsViews() {
        // Wrapping the application in the app theme lets layouts that refer to theme attributes
        // inflate; a bare application context has no app theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // Used only as the parent for the attached inflate at the end.
        val parent = FrameLayout(context)
        val bindings: List<(LayoutInflater) -> ViewBinding> = listOf(
            ActivityInviteDoctorBinding::inflate, ActivityJoinTeamListBinding::inflate,
            ActivityLocationMapBinding::inflate, ActivityLogoutBinding::inflate,
            ActivityMainHotDoctorsBinding::inflate, ActivityMainNewBinding::inflate,
            ItemLabelEidtBinding::inflate, ItemMainIndexSearchDoctorBinding::inflate,
            ItemMainIndexSearchDoctorsRatingUsersBinding::inflate,
            ItemMainIndexSearchResultAssociationBinding::inflate, ItemMainIndexSearchResultBinding::inflate,
            ItemMainIndexSearchResultDoctorBinding::inflate, ItemMainIndexSearchResultFooterBinding::inflate,
            ItemMainIndexSearchResultHeaderBinding::inflate, ItemMainIndexSearchResultKeywordBinding::inflate,
            LayoutToolBarBinding::inflate
        )
        bindings.forEach { assertNotNull(it(inflater).root) }
        // Attached to a parent, the root takes the parent's layout params and is added to it.
        assertNotNull(ActivityMainNewBinding.inflate(inflater, parent, true).root.layoutParams)
    }
}
