import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Painel de grade para exibicao simultanea de graficos em disposicao N x M.
 *
 * Configuracao:
 *   - 9 CellPanels, suficientes para uma grade 3x3
 *
 * Layout: posicionamento absoluto via setBounds() nos filhos,
 * recalculado em componentResized().
 */
public class GridPanel extends JPanel implements ComponentListener {

	// -------------------------------------------------------------------------
	// Campos de instancia
	// -------------------------------------------------------------------------

	/** Lista de todas as celulas do painel (rows*columns visiveis + extras ocultas). */
	protected ArrayList<CellPanel> cells;

	/** Numero de linhas da grade ativa. */
	protected int rows;

	/** Numero de colunas da grade ativa. */
	protected int columns;

	final ChartFrame owner;

	// -------------------------------------------------------------------------
	// Construtor
	// -------------------------------------------------------------------------

	/**
	 * Constroi o GridPanel criando 9 CellPanels (uma grade 3x3),
	 * todos inicialmente ocultos.
	 *
	 * @param chartFrame objeto proprietario (ChartFrame)
	 * @param cells      lista que recebe as celulas criadas
	 */
	public GridPanel(ChartFrame chartFrame, ArrayList cells) {
		super();
		this.owner = chartFrame;
		this.cells = new ArrayList<>();
		this.rows = 2;
		this.columns = 2;
		boolean checked = DetailTabbedPane.checked;
		try {
			this.cells = cells;
			// Cria 9 posicoes para suportar layouts de 1 ate 3x3
			CellPanel cell;
			for (int index = 0; index < 9; index++) {
				try {
					cell = new CellPanel(chartFrame, index);
					this.add(cell);
					this.cells.add(cell);
					cell.setVisible(false);
					if (checked) {
						return;
					}
				}
				catch (Exception e) {
					throw e;
				}
			}
			this.setLayout(null);
			this.addComponentListener(this);
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// -------------------------------------------------------------------------
	// setGridSize
	// -------------------------------------------------------------------------

	/**
	 * Define o tamanho da grade e reorganiza todas as celulas.
	 *
	 * @param rows    numero de linhas (minimo 1, maximo 3 para grade 3x3)
	 * @param columns numero de colunas (minimo 1, maximo 3 para grade 3x3)
	 */
	public void setGridSize(int rows, int columns) {
		try {
			this.rows = Math.max(rows, 1);
			this.rows = Math.min(this.rows, 3);
			this.columns = Math.max(columns, 1);
			this.columns = Math.min(this.columns, 3);
			this.layoutCells();
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// -------------------------------------------------------------------------
	// layoutCells
	// -------------------------------------------------------------------------

	/**
	 * Recalcula as posicoes e tamanhos de todos os CellPanels com base no
	 * tamanho atual do painel e na configuracao (rows x columns).
	 *
	 * - Celulas dentro de rows x columns: visiveis com bounds calculados.
	 * - Celulas fora desse range: ocultadas.
	 * - Em seguida todas as celulas sao atualizadas.
	 */
	public void layoutCells() {
		boolean checked = DetailTabbedPane.checked;
		try {
			Dimension size = this.getSize();
			int cellHeight = size.height / this.rows;
			int cellWidth = size.width / this.columns;
			int index;
			try {
				index = cellHeight;
				if (!checked) {
					if (index < 10) {
						return;
					}
					index = 0;
				}
			}
			catch (Exception e) {
				throw e;
			}
			int row = 0;
			int hideFrom;
			while (true) {
				if (row < this.rows) {
					hideFrom = 0;
					if (checked) {
						break;
					}
					int col = 0;
					// Posiciona as celulas ativas
					while (true) {
						if (col < this.columns) {
							CellPanel cell = this.cells.get(index);
							cell.setVisible(true);
							cell.setBounds(col * cellWidth, row * cellHeight, cellWidth,
									cellHeight);
							cell.shown = true;
							index++;
							col++;
							if (checked) {
								break;
							}
							continue;
						}
						row++;
						break;
					}
					if (!checked) {
						continue;
					}
				}
				hideFrom = index;
				break;
			}
			// Oculta celulas fora do range ativo
			int hideIndex = hideFrom;
			while (hideIndex < this.cells.size()) {
				this.cells.get(hideIndex).setVisible(false);
				this.cells.get(hideIndex).shown = false;
				hideIndex++;
				if (checked) {
					return;
				}
			}
			for (CellPanel panel : this.cells) {
				try {
					panel.updateView();
					if ((!checked) && (!checked))
						continue;
				}
				catch (Exception e) {
					throw e;
				}
				break;
			}
		}
		catch (Exception e) {
			ErrorLog.log(e);
		}
	}

	// -------------------------------------------------------------------------
	// Eventos de componente
	// -------------------------------------------------------------------------

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentResized(ComponentEvent e) {
		try {
			this.layoutCells();
		}
		catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}
}
