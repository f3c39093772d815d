/*
 * Lets the user pick room preferences for a combo booking and returns them through a picker
 * callback. The fragment edits one SpecialRequirement in place. setValue supplies it, and
 * onViewLoaded copies its flags and note into the checkboxes and text field. Listeners then keep
 * each flag and a comma-separated bookingNote in step with the boxes. No-smoking and smoking, and
 * two-bed and big-bed, are exclusive pairs, so checking one clears the other and swaps its label
 * in the note.
 */
package com.vn.pelrira.lib.ui.combo.component

import android.widget.CheckBox
import android.widget.EditText

import com.vn.pelrira.core.dialogs.IPickerInterface
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.ui.base.FgBase
import com.vn.pelrira.lib.ui.combo.models.SpecialRequirement
import com.vn.pelrira.lib.utils.GTStringUtils

class FgSpecialRequirements : FgBase() {
    /**
     * Starts as a fresh object, and onViewLoaded reads it only once. Call setValue before the view
     * loads if a passed-in requirement should be shown. Because setValue stores the reference, the
     * listeners change the caller's object directly.
     */
    private var specialRequirement: SpecialRequirement = SpecialRequirement()
    override fun onGetViewContentId(): Int = R.layout.booking_combo_sepcial_requirements

    /**
     * Optional receiver of the result. When it is null, the finish button closes without saving
     * the typed note.
     */
    var pickerInterface: IPickerInterface<SpecialRequirement>? = null

    override fun onViewLoaded() {
        super.onViewLoaded()

        // Labels appended to / removed from the booking note
        val sNoSmokingRoom =
            getString(R.string.combo_screen_booking_combo_special_requirement_no_smoking_room)
        val sSmokingRoom =
            getString(R.string.combo_screen_booking_combo_special_requirement_smoking_room)
        val sTwobed =
            getString(R.string.combo_screen_booking_combo_special_requirement_two_bed)
        val sBigBed =
            getString(R.string.combo_screen_booking_combo_special_requirement_big_bed)
        val sSilentRoom =
            getString(R.string.combo_screen_booking_combo_special_requirement_silent_room)
        val sUpstairsRoom =
            getString(R.string.combo_screen_booking_combo_special_requirement_upstairs_room)


        // The note field is read only here, not on each keystroke, so specialRequirementNote is
        // updated only when a picker is attached. The fragment closes either way.
        sTap(R.id.btFinishAddRequirements) {
            if (pickerInterface != null) {
                specialRequirement.specialRequirementNote =
                    view!!.findViewById<EditText>(R.id.edSpecialRequirementNote).text.toString()
                pickerInterface!!.onPicker(specialRequirement)
            }
            closeFragment()
        }

        // Restores the boxes before any listener is attached, so these assignments change only the
        // UI and do not append labels to bookingNote a second time.
        specialRequirement?.let {
            view!!.findViewById<CheckBox>(R.id.cbNoSmokingRoom).isChecked =
                it.isNoSmokingRoom

            view!!.findViewById<CheckBox>(R.id.cbSmokingRoom).isChecked = it.isSmokingRoom
            view!!.findViewById<CheckBox>(R.id.cbBigBed).isChecked = it.isBigBed
            view!!.findViewById<CheckBox>(R.id.cbTwoBed).isChecked = it.isTwoBed
            view!!.findViewById<CheckBox>(R.id.cbSilentRoom).isChecked = it.isSilentRoom
            view!!.findViewById<CheckBox>(R.id.cbUpStairRoom).isChecked = it.isUpstairs

            // An empty stored note leaves the text field as the layout defines it.
            if(it.specialRequirementNote != null && !GTStringUtils.isEmpty(it.specialRequirementNote)) {
                view!!.findViewById<EditText>(R.id.edSpecialRequirementNote).setText(it.specialRequirementNote)
            }
        }

        // Each label is added with a trailing comma and space and removed by replacing that exact
        // text. The note therefore reads like "A, B, ", and replace strips every copy of a label
        // at once.
        view!!.findViewById<CheckBox>(R.id.cbNoSmokingRoom)
            .setOnCheckedChangeListener { r, checked ->
                specialRequirement.isNoSmokingRoom = checked
                if (checked) {
                    specialRequirement.isSmokingRoom = !checked
                    // A CheckBox notifies only on a real change, so this fires the partner's
                    // listener only if it was checked. That listener's unchecked branch also
                    // removes its own label, so the replace below then finds nothing.
                    view!!.findViewById<CheckBox>(R.id.cbSmokingRoom).isChecked = !checked
                    specialRequirement.bookingNote?.let { bookingNote ->
                        specialRequirement.bookingNote = bookingNote.replace("$sSmokingRoom, ", "")

                    }
                    // Example: with S as the smoking label and Q as the silent-room label, the
                    // note "S, Q, " becomes "Q, " and then "Q, N, ". Labels keep the order in
                    // which they were picked.
                    specialRequirement.bookingNote += "$sNoSmokingRoom, "
                } else {
                    specialRequirement.bookingNote?.let {
                        specialRequirement.bookingNote = it.replace("$sNoSmokingRoom, ", "")
                    }

                }
            }

        // Mirror of the no-smoking listener with the roles swapped.
        view!!.findViewById<CheckBox>(R.id.cbSmokingRoom).setOnCheckedChangeListener { r, c ->
            specialRequirement.isSmokingRoom = c
            if (c) {
                specialRequirement.isNoSmokingRoom = !c
                view!!.findViewById<CheckBox>(R.id.cbNoSmokingRoom).isChecked = !c
                specialRequirement.bookingNote?.let { bookingNote ->
                    specialRequirement.bookingNote = bookingNote.replace("$sNoSmokingRoom, ", "")
                }
                specialRequirement.bookingNote += "$sSmokingRoom, "
            } else {
                specialRequirement.bookingNote?.let {
                    specialRequirement.bookingNote = it.replace("$sSmokingRoom, ", "")
                }
            }
        }

        // Two-bed and big-bed follow the same exclusive-pair pattern as the smoking boxes.
        view!!.findViewById<CheckBox>(R.id.cbTwoBed).setOnCheckedChangeListener { r, c ->
            specialRequirement.isTwoBed = c
            if (c) {
                specialRequirement.isBigBed = !c
                view!!.findViewById<CheckBox>(R.id.cbBigBed).isChecked = !c
                specialRequirement.bookingNote?.let { bookingNote ->
                    specialRequirement.bookingNote = bookingNote.replace("${sBigBed}, ", "")
                }
                specialRequirement.bookingNote += "$sTwobed, "
            } else {
                specialRequirement.bookingNote?.let {
                    specialRequirement.bookingNote = it.replace("$sTwobed, ", "")
                }
            }

        }

        view!!.findViewById<CheckBox>(R.id.cbBigBed).setOnCheckedChangeListener { r, c ->
            specialRequirement.isBigBed = c
            if (c) {
                specialRequirement.isTwoBed = !c
                view!!.findViewById<CheckBox>(R.id.cbTwoBed).isChecked = !c
                specialRequirement.bookingNote?.let { bookingNote ->
                    specialRequirement.bookingNote = bookingNote.replace("${sTwobed}, ", "")
                }
                specialRequirement.bookingNote += "$sBigBed, "
            } else {
                specialRequirement.bookingNote?.let {
                    specialRequirement.bookingNote = it.replace("$sBigBed, ", "")
                }
            }
        }

        // Silent and upstairs preferences are independent and only add or remove their own label.
        view!!.findViewById<CheckBox>(R.id.cbSilentRoom)
            .setOnCheckedChangeListener { r, c ->
                specialRequirement.isSilentRoom = c
                if (c) {
                    specialRequirement.bookingNote += "$sSilentRoom, "
                } else {
                    specialRequirement.bookingNote?.let {
                        specialRequirement.bookingNote = it.replace("$sSilentRoom, ", "")
                    }
                }
            }

        view!!.findViewById<CheckBox>(R.id.cbUpStairRoom)
            .setOnCheckedChangeListener { r, c ->
                specialRequirement.isUpstairs = c
                if (c) {
                    specialRequirement.bookingNote += "$sUpstairsRoom, "
                } else {
                    specialRequirement.bookingNote?.let {
                        specialRequirement.bookingNote = it.replace("$sUpstairsRoom, ", "")
                    }
                }

            }


    }

    /**
     * Replaces the object being edited. The boxes reflect it only if this is called before
     * onViewLoaded.
     */
    fun setValue(value: SpecialRequirement) {
        specialRequirement = value
    }
}
