package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

/**
 * Does one thing per kind of argument; Argument.accept calls the method for its own kind.
 */
public interface ArgumentVisitor {
    Object visitProvider(ProviderArgument argument);

    Object visitRecurrence(RecurrenceArgument argument);

    Object visitPerson(PersonArgument argument);

    Object visitDate(DateArgument argument);

    Object visitTimeOfDay(TimeOfDayArgument argument);

    Object visitLocation(LocationArgument argument);

    Object visitEntity(EntityArgument argument);

    Object visitGroup(GroupArgument argument);

    Object visitString(StringArgument argument);

    Object visitDeviceSettings(DeviceSettingsArgument argument);
}
