/*
 * Keeps the latest SpecialDetails and the current search text, and rebuilds the whole row list
 * whenever either one changes. With no text, each group row is followed by its member rows. With
 * text, the members of all groups are flattened, reduced to one per userId and filtered. Three
 * binders registered in init draw the three row types, keyed by layout id.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import com.renbeno.core.extensions.orEmpty
import com.renbeno.core.widget.recyclerview.BaseAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import com.renbeno.wireless.patient.mvp.model.specials.SpecialMember
import java.util.regex.Pattern

/** The specialty's groups, each followed by its members; or, while searching, the members found. */
internal class SpecialMemberAdapter(val act: SpecialActivity) : BaseAdapter() {
    lateinit var specialDetails: SpecialDetails
    /**
     * The text quoted as a literal, so "." or "(" match themselves. It is null while nothing is
     * searched.
     */
    var searchTextPattern: Pattern? = null
    private var searchText = ""

    init {
        addItemType(R.layout.item_special_group, SpecialGroupBinder(this))
        addItemType(R.layout.item_special_member, SpecialMemberBinder(this))
        addItemType(R.layout.item_special_member_search, SearchSpecialMemberBinder(this))
    }

    /**
     * Applies the stored text again, so new details arrive already filtered.
     */
    fun setDetails(details: SpecialDetails) {
        specialDetails = details
        search(searchText)
    }

    /** Shows the members whose name or nickname contains [text]; an empty text shows the groups. */
    fun search(text: String) {
        searchText = text
        searchTextPattern = if (text.isEmpty()) null else Pattern.compile(Pattern.quote(text))
        // Typing can happen before the first details arrive. The text is kept, and setDetails
        // applies it later.
        if (!::specialDetails.isInitialized) return
        // For example, groups A{1,2} and B{2,3} with no text give A,1,2,B,2,3 (six rows). With a
        // text every member matches, the result is 1,2,3, each shown once.
        setNewData(if (text.isEmpty()) specialDetails.groups.flatMap { group ->
            listOf(MultiItem(R.layout.item_special_group, group)) + group.members.map { MultiItem(R.layout.item_special_member, it) }
        } else specialDetails.groups.flatMap { it.members }.distinctBy { it.userId }
            .filter { orEmpty(it.name, it.nickname).contains(text) }
            .map { MultiItem(R.layout.item_special_member_search, it) })
    }

    /**
     * Throws NoSuchElementException when no group contains the member.
     */
    fun groupOf(member: SpecialMember) = specialDetails.groups.first { member in it.members }
}
