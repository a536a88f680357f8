// Stand-in for the desktop program that types what the phone sends; it keeps the text in memory.
const { WebSocketServer } = require('ws');
const keys = { Enter: '\n', Tab: '\t' };
let typed = '';
new WebSocketServer({ port: Number(process.argv[2] || 8765) }).on('connection', (ws) => ws.on('message', (data) => {
  let f = {}, ok = true;
  try { f = JSON.parse(data) ?? {}; } catch (e) {}
  if (f.type === 'text' && typeof f.text === 'string') typed += f.text;
  else if (f.type === 'key' && typeof f.key === 'string') typed += keys[f.key] || '';
  else if (f.type === 'backspace' && f.count >= 0) typed = typed.slice(0, Math.max(0, typed.length - f.count));
  else ok = false;
  console.log(`${data}`, JSON.stringify(typed));
  ws.send(JSON.stringify(ok ? { type: 'typed', text: typed } : { type: 'error', text: `can't apply ${data}` }));
}));
