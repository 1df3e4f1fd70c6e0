/*
 * Adds or edits a significant date, a RecurrableUserDay passed in the "date" extra, and can delete
 * an existing one. The save listener validates the name and date, builds a new RecurrableUserDay
 * that keeps the old id on edit, and sends it through getSoapClient() on a background task. The
 * delete button exists only when editing and removes the entry by id. Each successful save or
 * delete shows a toast and closes the screen. The fields are filled from the existing entry after
 * the buttons are added, and new entries start with yearly repetition checked.
 */
package fi.belmeno.posti.android.address_book;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import fi.belmeno.posti.android.BaseActivity;
import fi.belmeno.posti.android.BelmenoApplication;
import fi.belmeno.posti.android.R;
import fi.belmeno.posti.android.common.DetailsList;
import fi.belmeno.posti.android.common.PageBuilder;
import fi.belmeno.posti.android.common.PageLayout;
import fi.belmeno.posti.android.common.widget.PostiCheckBox;
import fi.belmeno.posti.android.common.widget.TextStyle;
import fi.belmeno.posti.android.common.widget.form.FormField;
import fi.belmeno.posti.android.task.BackgroundTask;
import fi.belmeno.posti.android.util.DateFormatter;
import fi.belmeno.posti.android.util.DateParser;
import fi.belmeno.posti.android.util.DayMonthYear;
import fi.belmeno.posti.android.util.Duration;
import fi.belmeno.posti.android.util.FontHelper;
import fi.belmeno.posti.android.util.NonEmptyValidator;
import fi.belmeno.posti.android.util.StringUtils;
import fi.belmeno.posti.android.util.ViewUtils;
import fi.belmeno.posti.android.util.functions.Validator;
import fi.belmeno.posti.android.soap.model.calendar.RecurrableUserDay;

public class AddressBookEditDateActivity extends BaseActivity
{
    private PageLayout pageLayout;
    private DetailsList formBuilder;
    /**
     * The entry being edited. Null means add mode, which picks the title, shows the explanation
     * text, leaves out the delete button and calls addUserDay instead of updateUserDay.
     */
    RecurrableUserDay userDay;
    private FormField specialDateField;
    private FormField dateField;
    private PostiCheckBox recurringCheckBox;
    
    @Override
    public void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        
        // Captured so the anonymous listeners and tasks below can pass the activity, since this
        // inside them would mean the listener or task.
        final Activity activity = this;
        
        this.pageLayout = new PageLayout(this);
        setContentView(this.pageLayout);
        
        PageBuilder pageBuilder = new PageBuilder(this, pageLayout.content);
        
        this.userDay = (RecurrableUserDay) getIntent().getSerializableExtra("date");
        this.pageLayout.setTitle(BelmenoApplication.getAppResources().getString((userDay==null) ? R.string.add_significant_date : R.string.edit_date));
        
        formBuilder = new DetailsList(this);
        pageLayout.content.addView(formBuilder.layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        this.specialDateField = this.formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.special_date), 50);
        this.dateField = this.formBuilder.addField(BelmenoApplication.getAppResources().getString(R.string.date), 20);
        this.dateField.editText.setHint(BelmenoApplication.getAppResources().getString(R.string.address_book_date_format));
        formBuilder.addText(BelmenoApplication.getAppResources().getString(R.string.repeated_yearly));
        this.recurringCheckBox = formBuilder.addCheckBox();
        
        if (userDay == null) {
            pageBuilder.addText(TextStyle.regular, BelmenoApplication.getAppResources().getString(R.string.add_date_explanation));
        }
        
        pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.save)).setOnClickListener(new View.OnClickListener() 
        {
            @Override public void onClick(View v)
            {
                // Every check below sets its own error before formBuilder.validate decides, so
                // errors left from a previous tap are removed first.
                formBuilder.clearErrors();
                
                String name = specialDateField.editText.getValue();
                Validator<String> nameValidator = new NonEmptyValidator();
                // Any earlier error is cleared first, so an empty name's error blocks saving.
                specialDateField.clearError();
                if (!nameValidator.validate(name)) {
                    specialDateField.setError(BelmenoApplication.getAppResources().getString(R.string.description_missing));
                }
                
                String dateText =  dateField.editText.getValue();
                DayMonthYear date;
                // At most one date error is set: the date is missing, it does not parse or is not
                // valid, or it lacks a year. date is assigned inside the second condition, so
                // after the chain it holds the parsed value or null. Example: "24.6." with the box
                // unchecked parses without a year and gets the year-missing error, while with the
                // box checked it is accepted.
                if (StringUtils.isBlank(dateText))
                {
                    date = null;
                    dateField.setError(BelmenoApplication.getAppResources().getString(R.string.date_missing));
                }
                else if ((date = DateParser.parse(dateText)) == null || !date.isValid())
                {
                    dateField.setError(BelmenoApplication.getAppResources().getString(R.string.invalid_date));
                }
                else if (!recurringCheckBox.isChecked() && date.year == null)
                {
                    dateField.setError(BelmenoApplication.getAppResources().getString(R.string.year_missing));
                    
                }
                
                // A true result returns before anything is built, which also keeps a null date
                // from reaching create.
                boolean errorFound = formBuilder.validate(pageLayout.getRoot());
                if (errorFound) {
                    return;
                }
                
                // The recurring flag is read from the checkbox at tap time. A recurring date may
                // still carry a year if one was typed.
                final RecurrableUserDay day = RecurrableUserDay.create(name, recurringCheckBox.isChecked(), date);
                if (AddressBookEditDateActivity.this.userDay != null)
                {
                    // Keeping the old id makes updateUserDay change the existing entry rather than
                    // a new one.
                    day.id = AddressBookEditDateActivity.this.userDay.id;
                }
                
                android.support.v4.app.b.a("muistaja", "3_button_press",
                        userDay==null?"add_date_submit":"edit_date_submit");
                
                // Computed once and captured as final so the background work and onSuccess agree
                // on add versus edit.
                final boolean isEdit = AddressBookEditDateActivity.this.userDay != null;
                new BackgroundTask(activity, "save user day", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.DEFAULT, R.string.saving)
                {
                    @Override protected Object doInBackground()
                    {
                        if (isEdit) {
                            BelmenoApplication.getSoapClient().updateUserDay(day);
                        } else {
                            BelmenoApplication.getSoapClient().addUserDay(day);
                        }
                        return null;
                    }
                    
                    @Override protected void onSuccess(Object result)
                    {
                        int resourceId = isEdit ? R.string.date_edited : R.string.date_added;
                        FontHelper.showToast(BelmenoApplication.getAppResources().getString(resourceId), Duration.SHORT);
                        finish();
                    }
                }.start();
            }
        });
        
        if (userDay != null)
        {
            // Added only when editing, because a new entry has no id to delete. It is placed with
            // pageBuilder.margin below the save button.
            pageBuilder.addButton(BelmenoApplication.getAppResources().getString(R.string.delete), pageBuilder.margin).setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    // The delete-confirm text is passed along with the inner listener, and the
                    // delete task starts only from that listener's onClick.
                    android.support.v4.app.b.a(activity, null, BelmenoApplication.getAppResources().getString(R.string.delete_date_confirm), new View.OnClickListener() {
                        @Override public void onClick(View v)
                        {
                            new BackgroundTask(activity,"delete user day", BackgroundTask.DisplayMode.DIALOG, BackgroundTask.Flag.DEFAULT, R.string.saving)
                            {
                                @Override protected Object doInBackground()
                                {
                                    // Deletes by the id of the entry that was passed in, not by
                                    // the form's contents.
                                    BelmenoApplication.getSoapClient().deleteUserDay(userDay.id);
                                    return null;
                                }
                                
                                @Override protected void onSuccess(Object result)
                                {
                                    FontHelper.showToast(BelmenoApplication.getAppResources().getString(R.string.date_deleted), Duration.SHORT);
                                    finish();
                                }
                            }.start();
                        }
                    });
                }
            });
        }
        
        if (this.userDay != null)
        {
            this.specialDateField.setText(this.userDay.name);
            // Recurring entries are shown without a year, for example "24.6.", while a one-off
            // entry includes its four-digit year. This lets the text pass the year check again
            // when saved unchanged.
            String format = userDay.isRecurring() ? "d.M." : "d.M.yyyy";
            dateField.setText(DateFormatter.format(this.userDay.getDate(), format));
            this.recurringCheckBox.setChecked(this.userDay.isRecurring());
        }
        else
        {
            // New entries default to recurring, so a date typed without a year passes validation
            // unless the box is cleared.
            this.recurringCheckBox.setChecked(true);
        }
        
        // Called last, after every field, button and prefilled value exists.
        ViewUtils.setupPage(this.pageLayout);
    }
    
    @Override protected void onStart()
    {
        super.onStart();
        
        android.support.v4.app.b.d().sendView("muistajaAddOrEditDateView");
    }

}
