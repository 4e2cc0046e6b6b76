// Stand-in for the host program's part of the editor: the host creates a frame holding the
// editor's MainTextMiningPanelTabbedPane and hands it the delegate of the analytic server it
// embeds (here the stand-in LocalEmbeddedASDelegate). Nothing else.
package com.qualara.psapi.as;

import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class EmbeddedEditorHost {

	/**
	 * Creates and shows the host's frame with the editor; "ja" as the first argument makes it the
	 * Japanese editor. Call on the event thread.
	 */
	public static JFrame open(String[] args) {
		boolean japanese = args.length > 0 && args[0].equalsIgnoreCase("ja");
		JFrame frame = new JFrame("Resource editor");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		MainTextMiningPanelTabbedPane editor = japanese
				? new MainTextMiningPanelTabbedPane("ja", "JP", "jp", frame, false, false, false, false, false, false, new LocalEmbeddedASDelegate())
				: new MainTextMiningPanelTabbedPane("en", "US", "en", frame, false, false, false, false, false, false, new LocalEmbeddedASDelegate());
		frame.setJMenuBar(editor.getMainTextMiningPanel().getMenuBar());
		frame.getContentPane().add(editor, BorderLayout.CENTER);
		editor.getMainTextMiningPanel().newProject(true);
		frame.setSize(1000, 700);
		frame.setVisible(true);
		return frame;
	}

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				open(args);
			}
		});
	}
}
