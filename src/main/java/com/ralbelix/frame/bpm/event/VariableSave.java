/*
 * Callback that receives the variables SaveVariableListener builds from an execution.
 */
package com.ralbelix.frame.bpm.event;

import com.ralbelix.frame.bpm.type.Variable;

import java.util.List;

public interface VariableSave {

  void saveVariables(List<Variable> variables);

}
