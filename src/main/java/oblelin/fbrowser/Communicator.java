/*
 * Shows modal Swing dialogs (error, warning, information, yes/no question and text input) for the
 * browser. Each dialog is anchored to a component that is first passed through computeParent, so a
 * component sitting inside a scroll pane centres its dialog on the scroll pane.
 */
package oblelin.fbrowser;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class Communicator {
	
	/**
	 * Returns the grandparent only when that grandparent is a JScrollPane, otherwise the given
	 * component. For example, a table in a JViewport in a JScrollPane yields the JScrollPane. A
	 * null parent stays null, so JOptionPane uses its default frame.
	 */
	private static Component computeParent(Component parent) {
		if (parent == null)
			return parent;
		
		Component parentOfParent = parent.getParent();
		if (parentOfParent == null)
			return parent;
		
		Component grandParent = parentOfParent.getParent();
		if (grandParent == null)
			return parent;
		
		if (grandParent instanceof JScrollPane) {
			parent = grandParent;
		}
		
		return parent;
	}

	public static void showErrorMessage(Component parent, String msg, Exception e) {
		// The exception message is appended in square brackets with no leading space. A null
		// exception adds nothing.
		showErrorMessage(computeParent(parent), msg + (e == null ? "" : ( "[" + e.getMessage() + "]")));
	}
	
	public static void showErrorMessage(Component parent, String msg) {
		JOptionPane.showMessageDialog(computeParent(parent), msg, "Error!", JOptionPane.ERROR_MESSAGE);
	}
		
	public static void showInfoMessage(Component parent, String msg) {
		JOptionPane.showMessageDialog(computeParent(parent), msg, "Information.", JOptionPane.INFORMATION_MESSAGE);
	}
		
	public static boolean askYesNo(Component parent, String msg) {
		int result = JOptionPane.showConfirmDialog(computeParent(parent), msg, "Question.", JOptionPane.YES_NO_OPTION);
		
		// Any other result, including closing the dialog, counts as "no".
		if (result == JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	}
	
	public static String askForInput(Component parent, String msg) {
		// JOptionPane returns null when the user cancels.
		return JOptionPane.showInputDialog(computeParent(parent), msg);
	}
	
	public static void showWarningMessage(Component parent, String msg) {
		JOptionPane.showMessageDialog(computeParent(parent), msg, "Warning!", JOptionPane.WARNING_MESSAGE);
	}

	public static void showWarningMessage(Component parent, String msg, Exception e) {
		showWarningMessage(parent, msg + (e == null ? "" : (" [" + e.getMessage() +"]")));
		
	}	

}
