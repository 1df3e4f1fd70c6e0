/*
 * Inflates the numeric keypad layout and binds it to an activity-scoped KeypadViewModel. Before
 * returning the view, it also gives that view model the system Vibrator.
 */
package com.jalviza.arrow.ui.identification

import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import databinding.LayoutNumpadBinding

import mfa.KeypadViewModel

class KeypadFragment : Fragment() {
    // Shared with the hosting activity so it can observe keypad input
    val viewModel: KeypadViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LayoutNumpadBinding.inflate(inflater)
        binding.viewModel = viewModel
        // The vibrator is set only while the fragment has a context, and a null result from
        // getSystemService throws at the !!.
        context?.let { c ->
            viewModel.vibrator = ContextCompat.getSystemService(c, Vibrator::class.java)!!
        }
        return binding.root
    }
}
