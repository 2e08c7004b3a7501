package com.renbeno.wireless.patient.mvp.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Named by PersonThumbActivity's result intent only.
 */
class DoctorPersonFragment : Fragment()
