/*
 * Wraps the owner's lazy contactProvider as a Guava Supplier, resolving the ContactSource on each
 * get; createModularActionFactory hands it to the actions factory.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.shared.contact.ContactSource;
import com.google.common.base.Supplier;

class ContactSupplier implements Supplier {
  final SearchServiceFactory owner;

  ContactSupplier(SearchServiceFactory searchServiceFactory) {
    this.owner = searchServiceFactory;
  }

  @Override
  public Object get() {
    return (ContactSource) owner.contactProvider.get();
  }
}
