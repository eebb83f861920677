package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.extradex.actionsui.PersonSelectionListener;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.contact.Contact;
import com.google.android.apps.gsa.search.shared.contact.Person;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;

class DisambiguationContent$2
  implements PersonSelectionListener
{

  DisambiguationContent$2(DisambiguationContent disambiguationcontent, PersonDisambiguation persondisambiguation, ActionController actioncontroller, int i)
  {
    content = disambiguationcontent;
    disambiguation = persondisambiguation;
    controller = actioncontroller;
    argumentId = i;
  }

  @Override
  public final void onContactPicked(Contact contact)
  {
    // A contact pick selects and submits unconditionally, as interaction 3. A person pick below
    // does nothing unless the disambiguation passed in is ongoing. Both act on
    // content.personDisambiguation as it is at pick time.
    content.personDisambiguation.selectContact(contact, true);
    controller.submitDisambiguation(content.personDisambiguation, new UndoableUserInteraction(3, argumentId), 2);
  }

  @Override
  public final void onPersonPicked(Object obj)
  {
    Person person = (Person) obj;
    if (disambiguation.isOngoing())
    {
      content.personDisambiguation.select(person, true);
      controller.submitDisambiguation(content.personDisambiguation, new UndoableUserInteraction(2, argumentId), 2);
    }
  }

  final DisambiguationContent content;
  /**
   * Used only for the isOngoing check.
   */
  final PersonDisambiguation disambiguation;
  final ActionController controller;
  final int argumentId;

}
