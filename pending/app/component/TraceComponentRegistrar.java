package app.component;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.components.Component;
import app.components.ComponentContainer;
import app.components.ComponentProcessor;

/**
 * A utility class for wrapping Firebase components with trace sections.
 *
 * <p>TraceComponentRegistrar wraps the creation of each named component in
 * TraceSections.begin() and TraceSections.end() calls.
 */
public class TraceComponentRegistrar implements ComponentProcessor {

  /**
   * Wraps a component's initialization with trace sections.
   *
   * <p>This method encloses a call to a component's factory method with `TraceSections.begin` and
   * `TraceSections.end`. `TraceSections.end` is always called, even if the factory throws.
   */
  private static Object wrapWithTrace(
      String name, Component<?> component, ComponentContainer container) {
    try {
      // begin sits inside the try, so end runs even if begin or the factory throws.
      TraceSections.begin(name);
      return component.getFactory().create(container);
    } finally {
      TraceSections.end();
    }
  }

  /** Processes a list of components and wraps the named ones with trace sections. */
  @Override
  public List<Component<?>> process(ComponentRegistrar componentRegistrar) {
    // The output keeps the registrar's order, with exactly one entry per input component.
    List<Component<?>> components = new ArrayList<>();
    for (Component<?> component : componentRegistrar.getComponents()) {
      String name = component.getName();
      // Unnamed components pass through unchanged and get no trace section.
      if (name != null) {
        Component<?> proxy =
            component.withFactory((container) -> wrapWithTrace(name, component, container));
        components.add(proxy);
      } else {
        components.add(component);
      }
    }
    return components;
  }
}
